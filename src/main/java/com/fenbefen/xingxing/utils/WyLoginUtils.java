package com.fenbefen.xingxing.utils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Logs in to NetEase IM with the account and token the backend issued to the user.
 */
public class WyLoginUtils {
    private static final String TAG = "WyLoginUtils";

    /**
     * Starts the IM login; the result is only logged, the SDK's status observers report it to
     * the screens.
     */
    public static void login(String account, String token) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo result) {
                        LogUtils.d(TAG, "IM login succeeded: " + result.getAccount());
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtils.error(TAG, "IM login failed, code " + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtils.error(TAG, "IM login error: " + exception);
                    }
                });
    }
}
