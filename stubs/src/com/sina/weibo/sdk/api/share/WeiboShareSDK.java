// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk.api.share.WeiboShareSDK), not served by any registry.
// The returned API also plays the Weibo client, answering as it does for a user who approves: an
// authorization (when no token is given) completes, and the post is reported sent (errCode 0).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class WeiboShareSDK {

    private static final String KEY_ERR_CODE = "_weibo_resp_errcode";
    private static final String KEY_ERR_MSG = "_weibo_resp_errstr";
    private static final String KEY_TRANSACTION = "_weibo_transaction";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra(KEY_ERR_CODE)) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(KEY_ERR_CODE, 0);
                response.errMsg = intent.getStringExtra(KEY_ERR_MSG);
                response.transaction = intent.getStringExtra(KEY_TRANSACTION);
                handler.onResponse(response);
                return true;
            }

            /**
             * The answer intent is handed to the activity's own handleWeiboResponse path when the
             * activity is the IWeiboHandler.Response (as the app's share activity is), the way the
             * client's answer reaches onNewIntent.
             */
            @Override
            public boolean sendRequest(final Activity activity, BaseRequest request, AuthInfo authInfo,
                                       String token, final WeiboAuthListener authListener) {
                final Handler main = new Handler(Looper.getMainLooper());
                if (TextUtils.isEmpty(token) && authListener != null) {
                    final Bundle values = SsoHandler.authorizedValues(activity);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            authListener.onComplete(values);
                        }
                    });
                }
                final Intent answer = new Intent();
                answer.putExtra(KEY_ERR_CODE, 0);
                answer.putExtra(KEY_TRANSACTION, request.transaction);
                if (activity instanceof IWeiboHandler.Response) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!activity.isFinishing()) {
                                handleWeiboResponse(answer, (IWeiboHandler.Response) activity);
                            }
                        }
                    });
                }
                return true;
            }
        };
    }
}
