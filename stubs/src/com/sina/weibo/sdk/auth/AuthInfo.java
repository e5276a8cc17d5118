// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk.auth.AuthInfo), not served by any registry.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** The app key, redirect URL and scope of an authorization. */
public class AuthInfo {

    private final String mAppKey;
    private final String mRedirectUrl;
    private final String mScope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        mAppKey = appKey;
        mRedirectUrl = redirectUrl;
        mScope = scope;
    }
}
