/* Stand-in for the NetEase NIM SDK (not served here): a conversation in the recent-contacts list. */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * A conversation with its latest message and the count of received messages not yet read.
 */
public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    String getRecentMessageId();

    String getFromAccount();

    String getContent();

    long getTime();

    int getUnreadCount();
}
