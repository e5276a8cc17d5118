/* Stand-in for the NetEase NIM SDK (not served here): an answer given to a call on another device of one's own account. */
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

/**
 * The answer and that device's client type; with one device per account it never comes here.
 */
public class AVChatOnlineAckEvent extends AVChatCommonEvent {
    private final AVChatEventType event;
    private final int clientType;

    public AVChatOnlineAckEvent(long chatId, String account, AVChatEventType event, int clientType) {
        super(chatId, account);
        this.event = event;
        this.clientType = clientType;
    }

    public AVChatEventType getEvent() {
        return event;
    }

    public int getClientType() {
        return clientType;
    }
}
