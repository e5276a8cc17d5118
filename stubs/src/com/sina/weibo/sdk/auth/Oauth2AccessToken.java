// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk.auth.Oauth2AccessToken), not served by any registry.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

/** A Weibo access token: the user's uid and the token. */
public class Oauth2AccessToken {

    private String mUid = "";
    private String mAccessToken = "";

    /** The token in an authorization's values ("uid", "access_token"). */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        if (values != null) {
            token.mUid = values.getString("uid", "");
            token.mAccessToken = values.getString("access_token", "");
        }
        return token;
    }

    public String getUid() {
        return mUid;
    }

    public String getToken() {
        return mAccessToken;
    }
}
