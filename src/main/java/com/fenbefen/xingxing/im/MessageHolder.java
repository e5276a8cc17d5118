package com.fenbefen.xingxing.im;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * EventBus event carrying a chat message the app sent outside the chat screen (e.g. the note at
 * the end of a call), so an open chat can show it.
 */
public class MessageHolder {

    private final IMMessage message;

    public MessageHolder(IMMessage message) {
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }
}
