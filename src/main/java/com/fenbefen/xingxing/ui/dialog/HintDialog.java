/*
 * Shows a prompt with header, body and foot texts that are given at construction and applied in
 * onCreate. The close icon dismisses it. A tap on the foot text hands the dialog to
 * HintCallback.onFootClicked and leaves it open, so the callback decides whether to close it.
 */
package com.fenbefen.xingxing.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.xingxing.R;

/**
 * @Description: 弹出更新提示
 */
public class HintDialog extends Dialog {
    private ImageView closeView;
    private TextView headerView;
    private String headerText;
    private String bodyText;
    private String footText;
    private TextView bodyView;
    private TextView footView;
    private HintCallback callback;

    /**
     * The texts are only stored here; bindViews copies them into the views when the dialog is
     * created, and nothing changes them later.
     */
    public HintDialog(@NonNull Context context, HintCallback listener, String hintHeader, String hintBody, String hintFoot) {
        super(context, R.style.hint_dialog);
        this.headerText = hintHeader;
        this.bodyText = hintBody;
        this.footText = hintFoot;
        this.callback = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hint_dialog_layout);
        // Must follow setContentView, since bindViews looks up its views in that layout.
        bindViews();
    }

    private void bindViews() {
        closeView = (ImageView) findViewById(R.id.update_cancel_iv);
        headerView = (TextView) findViewById(R.id.hint_header);
        bodyView = (TextView) findViewById(R.id.hint_body);
        footView = (TextView) findViewById(R.id.hint_foot);

        headerView.setText(headerText);
        bodyView.setText(bodyText);
        footView.setText(footText);

        /** 关闭更新对话框 **/
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HintDialog.this.dismiss();
            }
        });

        /** 底部更新控件 **/
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; the callback receives it to close it or keep
                // it.
                callback.onFootClicked(HintDialog.this);
            }
        });
    }


    /**
     * @Description: 对话框监听
     */
    public interface HintCallback {
        /**
         * 底部控件点击事件
         */
        void onFootClicked(HintDialog dialog);
    }
}
