/*
 * Shows a comment box pinned to the bottom of the screen at full width, with the spanned hint text
 * given at construction. Any editor action on the input first dismisses the dialog, then passes
 * the event to the send listener and returns its answer. The audio icon reports to a
 * DialogInterface.OnClickListener, passing the icon's view id as the which argument. Outside
 * touches, back presses and back-key releases all dismiss it.
 */
package com.fenbefen.xingxing.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannedString;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.utils.LogUtils;

/**
 * @Description: 评论对话框
 */
public class CommentDialog extends Dialog {
    private ImageView audioIcon;
    private OnClickListener clickListener;
    private TextView.OnEditorActionListener sendListener;
    private final SpannedString hintText;

    public CommentDialog(@NonNull Context context, OnClickListener onAudioClick, TextView.OnEditorActionListener onSend,SpannedString eHintText) {
        super(context, R.style.prom_dialog);
        this.clickListener = onAudioClick;
        this.sendListener = onSend;
        this.hintText=eHintText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment_layout);
        if (getWindow() != null) {

            // Gravity BOTTOM together with the MATCH_PARENT width below makes a full-width panel
            // along the bottom edge.
            getWindow().setGravity(Gravity.BOTTOM);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        audioIcon = (ImageView) findViewById(R.id.imv_audio);
        setCanceledOnTouchOutside(true);

        editText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The dialog closes before the send listener runs, and any action id, not only
                // send, reaches this point.
                CommentDialog.this.dismiss();
                return sendListener.onEditorAction(v, actionId, event);
            }
        });

        audioIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's view id travels in the which argument of
                // DialogInterface.OnClickListener.
                clickListener.onClick(CommentDialog.this, v.getId());
            }
        });

        if (getContext().getString(R.string.Please_enter_your_comment).equals(hintText)){
            editText().setHint(hintText);
        }else
        {
            editText().setHint(hintText);
        }
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        LogUtils.d("======", "" + event.getAction() + event.getKeyCode() + "back" + KeyEvent.KEYCODE_BACK + "down" + KeyEvent.ACTION_DOWN);
        // Dismisses on key release but still passes the event on, so the base dialog's back
        // handling runs as well.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.dismiss();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Looked up on each call, so it only works after setContentView in onCreate.
     */
    private EditText editText() {
        return (EditText) findViewById(R.id.editTextMessage);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.dismiss();
    }
}
