// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk.api.share.BaseResponse), not served by any registry.
package com.sina.weibo.sdk.api.share;

/** The Weibo client's answer; errCode 0 sent, 1 cancelled, 2 failed. */
public class BaseResponse {

    public int errCode;
    public String errMsg;
    public String transaction;
}
