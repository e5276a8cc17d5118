/* Stand-in for the NetEase NIM SDK (not served here): which way a history query reads from its anchor. */
package com.netease.nimlib.sdk.msg.constant;

/**
 * Older or newer messages than the anchor.
 */
public enum QueryDirectionEnum {
    QUERY_OLD,
    QUERY_NEW
}
