/*
 * Lets AVChatActivity receive SDK Observer events: onEvent casts each payload to
 * AVChatControlEvent and passes it, with the stored Activity, to handleControlCommand.
 */
package com.fenbefen.xingxing.ui.avchat.activity;

import android.app.Activity;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;

final class AvChatEventObserver implements Observer {
    private final AVChatActivity   avChatActivity;
    private final Activity         activity;

    private AvChatEventObserver(AVChatActivity avChatActivity, Activity activity) {
        this.avChatActivity = avChatActivity;
        this.activity = activity;
    }

    public static Observer create(AVChatActivity avChatActivity, Activity activity) {
        return new AvChatEventObserver(avChatActivity, activity);
    }

    @Override public void onEvent(Object o) {
        // The cast throws ClassCastException if any other type is delivered, while a null payload
        // is passed on as null.
        avChatActivity.handleControlCommand(activity, (AVChatControlEvent) o);

    }


}
