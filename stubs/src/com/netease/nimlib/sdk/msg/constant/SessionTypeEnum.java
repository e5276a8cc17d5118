/* Stand-in for the NetEase NIM SDK (not served here): the kind of conversation. */
package com.netease.nimlib.sdk.msg.constant;

/**
 * One-to-one or team conversation; the stand-in relays P2P only.
 */
public enum SessionTypeEnum {
    P2P,
    Team
}
