package uikit.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * What the recent contacts list tells its host, and the message digests the host may supply.
 */
public interface RecentContactsCallback {
    /** The list has been loaded. */
    void onRecentContactsLoaded();

    /** The total of unread messages over all contacts changed. */
    void onUnreadCountChange(int unreadCount);

    /** A contact was tapped. */
    void onItemClick(RecentContact recent);

    /** The digest shown for a last message with an attachment, or null for the default. */
    String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment);

    /** The digest shown for a last message without text, or null for none. */
    String getDigestOfTipMsg(RecentContact recent);
}
