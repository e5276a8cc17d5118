// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest), not served by any registry.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/** Posts a multi-message to Weibo. */
public class SendMultiMessageToWeiboRequest extends BaseRequest {

    public WeiboMultiMessage multiMessage;
}
