/* Stand-in for the NetEase NIM SDK (not served here): sending and querying IM messages. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Messages are kept for both sides of a P2P conversation and relayed to the receiving account
 * within this process; queries answer for the logged-in account.
 */
public interface MsgService {
    /** Stores the message for sender and receiver and delivers it now if the receiver is online, else at its login. */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Delivers the notification to the receiving account if it is online; otherwise it is dropped. */
    void sendCustomNotification(CustomNotification notification);

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    /**
     * Up to limit messages of the anchor's conversation older (or newer) than the anchor, oldest
     * first when asc. An anchor with time 0 read towards older messages starts from the latest.
     */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    /** The conversations, latest first. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    void clearUnreadCount(String account, SessionTypeEnum sessionType);
}
