// Stand-in for the QQ open SDK (com.tencent.tauth.Tencent), not served by any registry. It also plays the
// QQ side, answering as QQ does for a user who approves (as the SDK's own web sign-in does without the QQ
// client, straight to the listener): login completes with the openid of this install's QQ user (made once,
// then kept) and a new access token. A share to QQ or Qzone opens the QQ client's share screen for a result
// (request code 10100), as the SDK does; its answer reaches the listener through onActivityResultData.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.UUID;

/** The app's handle on QQ sign-in and sharing. */
public class Tencent {

    /** Extra of a result intent holding the JSON answer. */
    private static final String KEY_RESPONSE = "key_response";
    /** Request code of the screens the SDK opens in the QQ client. */
    private static final int REQUEST_API = 10100;
    private static final String PREFS = "qq_stand_in";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final Context mContext;
    private final QQToken mQQToken;

    private Tencent(String appId, Context context) {
        mContext = context.getApplicationContext();
        mQQToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /** Signs the user in; the listener gets openid, access_token, expires_in and pf. */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", openId());
            response.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US));
            response.put("expires_in", "7776000");
            response.put("pf", "desktop_m_qq-10000144-android-2002-");
            response.put("msg", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
        return 0;
    }

    public void setOpenId(String openId) {
        mQQToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mQQToken.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return mQQToken;
    }

    /**
     * Shares params (title, summary, targetUrl, imageUrl) to a QQ friend: QQ's share screen opens
     * for a result (request code 10100); QQ answers with result code 10103.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        openQQ(activity, "shareToQQ", params);
    }

    /**
     * Shares params (title, summary, targetUrl, imageUrl list) to Qzone, as shareToQQ; QQ answers
     * with result code 10104.
     */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        openQQ(activity, "shareToQzone", params);
    }

    /** Starts the QQ client's screen for the action, for a result under request code 10100. */
    private static void openQQ(Activity activity, String action, Bundle params) {
        Intent intent = new Intent(action).setPackage("com.tencent.mobileqq").putExtras(params);
        activity.startActivityForResult(intent, REQUEST_API);
    }

    /** Passes a QQ activity result (its JSON answer) to the listener; false when it holds none. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return handleResultData(data, listener);
    }

    /** Passes the JSON answer in a QQ result intent to the listener; false when there is none. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        if (response == null) {
            return false;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "服务器返回数据格式有误!", response));
        }
        return true;
    }

    /** The openid of this install's QQ user for this app. */
    private String openId() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String openId = prefs.getString("openid", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
            prefs.edit().putString("openid", openId).apply();
        }
        return openId;
    }
}
