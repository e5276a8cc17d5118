// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk.api.share.BaseRequest), not served by any registry.
package com.sina.weibo.sdk.api.share;

/** A request to the Weibo client; transaction identifies it. */
public abstract class BaseRequest {

    public String transaction;
}
