// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk.api.share.IWeiboShareAPI), not served by any registry.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/** The app's handle on Weibo sharing. */
public interface IWeiboShareAPI {

    boolean registerApp();

    /** Reads the Weibo client's answer from an intent and gives it to the handler. */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

    /**
     * Sends the request, authorizing first when token is empty (the listener gets the new token);
     * the answer comes back as an intent to the activity.
     */
    boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
                        WeiboAuthListener authListener);
}
