// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk.api.share.IWeiboHandler), not served by any registry.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    /** Told the answer to a share request. */
    interface Response {

        void onResponse(BaseResponse baseResponse);
    }
}
