/* Stand-in for the NetEase NIM SDK (not served here): the push settings of a custom notification. */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/**
 * Whether a notification is pushed and counted as unread; there is no push service here.
 */
public class CustomNotificationConfig implements Serializable {
    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
}
