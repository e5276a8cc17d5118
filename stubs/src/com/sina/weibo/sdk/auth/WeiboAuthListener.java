// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk.auth.WeiboAuthListener), not served by any registry.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/** Told the outcome of a Weibo authorization: the token values in a Bundle, an error or a cancel. */
public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
