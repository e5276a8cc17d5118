/* Stand-in for the NetEase NIM SDK (not served here): the push settings and extend message of a call. */
package com.netease.nimlib.sdk.avchat.model;

/**
 * The callee gets the extend message in AVChatData.getExtra(); there is no push service here.
 */
public class AVChatNotifyOption {
    public boolean apnsBadge;
    public boolean apnsInuse;
    public String pushSound;
    public String apnsContent;
    public String apnsPayload;
    public String extendMessage;
}
