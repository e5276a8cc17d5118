// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk.auth.sso.SsoHandler), not served by any registry. It
// also plays the Weibo side, answering as Weibo does for a user who approves: authorize completes with
// the uid of this install's Weibo user (made once, then kept) and a new access token.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.Random;
import java.util.UUID;

/** Weibo sign-in for an Activity. */
public class SsoHandler {

    private static final String PREFS = "weibo_stand_in";

    private final Activity mActivity;
    private final AuthInfo mAuthInfo;
    private WeiboAuthListener mAuthListener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        mActivity = activity;
        mAuthInfo = authInfo;
    }

    /** Signs the user in; the listener gets uid, access_token, expires_in and refresh_token. */
    public void authorize(WeiboAuthListener listener) {
        mAuthListener = listener;
        final Bundle values = authorizedValues(mActivity);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mAuthListener != null) {
                    mAuthListener.onComplete(values);
                }
            }
        });
    }

    /** Passes a Weibo activity result holding a token to the listener of authorize. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (mAuthListener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("access_token") != null) {
            mAuthListener.onComplete(data.getExtras());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            mAuthListener.onCancel();
        }
    }

    /** The values Weibo returns for this install's user on approval. */
    public static Bundle authorizedValues(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(1000000000L + new Random().nextInt(900000000));
            prefs.edit().putString("uid", uid).apply();
        }
        Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("access_token", "2.00" + UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", "157679999");
        values.putString("refresh_token", "2.00" + UUID.randomUUID().toString().replace("-", ""));
        return values;
    }
}
