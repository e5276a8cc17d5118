/*
 * Dialog click listener that holds an AVChatActivity and, on any button click, hands the dialog
 * and the clicked button id to that activity's onAcceptVideoSwitch; instances come from create.
 */
package com.fenbefen.xingxing.ui.avchat.activity;

import android.content.DialogInterface;

final class AvChatCancelClickListener implements DialogInterface.OnClickListener {

    private final AVChatActivity avChatActivity;

    private AvChatCancelClickListener(AVChatActivity avChatActivity) {
        this.avChatActivity = avChatActivity;
    }

    public static DialogInterface.OnClickListener create(AVChatActivity avChatActivity) {
        return new AvChatCancelClickListener(avChatActivity);
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        avChatActivity.onAcceptVideoSwitch(dialog, which);
    }

}
