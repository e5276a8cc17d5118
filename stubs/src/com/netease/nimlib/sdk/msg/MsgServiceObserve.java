/* Stand-in for the NetEase NIM SDK (not served here): observers of incoming messages, notifications and conversations. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Registers (true) or removes (false) observers of the logged-in account.
 */
public interface MsgServiceObserve {
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    void observeCustomNotification(Observer<CustomNotification> observer, boolean register);

    /** Told of the conversations that changed with each sent or received message. */
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);
}
