/* Stand-in for the NetEase NIM SDK (not served here): the answers a caller gets to its call. */
package com.netease.nimlib.sdk.avchat.constant;

/**
 * The callee's answer, and an answer given on another device of one's own account.
 */
public enum AVChatEventType {
    CALLEE_ACK_AGREE,
    CALLEE_ACK_REJECT,
    CALLEE_ACK_BUSY,
    CALLEE_ONLINE_CLIENT_ACK_AGREE
}
