/*
 * Bottom-anchored, full-width comment input dialog that passes its two user actions to listeners
 * given by the caller. The keyboard action on the text field first dismisses the dialog, then
 * hands the event to the send listener, and that listener's return value becomes the field's
 * result. A tap on the microphone image passes this dialog and the image's view id to the audio
 * listener. The hint is applied in onCreate, so it must be supplied at construction.
 */
package com.fenbefen.xingxing.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class CommentDialog2 extends Dialog {

    private final SpannedString hintText;
    private TextView.OnEditorActionListener editorActionListener;
    private DialogInterface.OnClickListener audioClickListener;
    private ImageView audioImage;

    public CommentDialog2(@NonNull Context context, DialogInterface.OnClickListener onAudioClick, TextView.OnEditorActionListener onSend, SpannedString hintText) {
        super(context, R.style.video_prom_dialog);
        this.audioClickListener = onAudioClick;
        this.editorActionListener = onSend;
        this.hintText = hintText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment_layout);
        if (getWindow() != null) {
            //设置生成的dialog位于底部
            getWindow().setGravity(Gravity.BOTTOM);
        }
        // Width is set through the window attributes after setContentView so the content spans the
        // screen instead of wrapping its children.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        audioImage = (ImageView) findViewById(R.id.imv_audio);

        //点击其他区域取消对话框
        this.setCanceledOnTouchOutside(true);


        getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Dismissed before delegating, so the send listener runs with the dialog already
                // closing, whatever it returns.
                CommentDialog2.this.dismiss();
                return CommentDialog2.this.editorActionListener.onEditorAction(v, actionId, event);
            }
        });
        // 点击麦克风
        audioImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view id goes in the "which" slot, so a listener can tell the microphone tap
                // by R.id.imv_audio.
                CommentDialog2.this.audioClickListener.onClick(CommentDialog2.this, v.getId());
            }
        });

        if (getContext().getString(R.string.Please_enter_your_comment).equals(hintText)) {
            getEditText().setHint(hintText);
        } else {
            getEditText().setHint(hintText);
        }
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Action and key code are concatenated, e.g. action 1 with key code 4 logs "14back4down0".
        LogUtils.log("======", "" + event.getAction() + event.getKeyCode() + "back4down0");
        // Only the release of the back key dismisses here; the event still goes on to the default
        // dispatch afterwards.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return super.dispatchKeyEvent(event);
    }

    private EditText getEditText() {
        // Looked up on each call instead of cached, so it works only after setContentView has run
        // in onCreate.
        return (EditText) findViewById(R.id.editTextMessage);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }
}
