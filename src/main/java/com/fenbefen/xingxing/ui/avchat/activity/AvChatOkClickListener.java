/*
 * Dialog click listener that holds an AVChatActivity and, on any button click, hands the dialog
 * and the clicked button id to that activity's onRejectVideoSwitch; instances come from create.
 */
package com.fenbefen.xingxing.ui.avchat.activity;

import android.content.DialogInterface;

final class AvChatOkClickListener implements DialogInterface.OnClickListener {

    private final AVChatActivity avChatActivity;

    private AvChatOkClickListener(AVChatActivity avChatActivity) {
        this.avChatActivity = avChatActivity;
    }

    public static DialogInterface.OnClickListener create(AVChatActivity avChatActivity) {
        return new AvChatOkClickListener(avChatActivity);
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        avChatActivity.onRejectVideoSwitch(dialog, which);
    }
}
