/* Stand-in for the NetEase NIM SDK (not served here): makes messages to send. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Builds text messages, and empty ones that only anchor a history query.
 */
public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return NimHub.newMessage(sessionId, sessionType, text, 0);
    }

    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return NimHub.newMessage(sessionId, sessionType, null, time);
    }
}
