/*
 * Handles the sign-in and registration requests a screen makes, passing each one, along with the
 * caller's callback, to a NetworkBizImpl built from the given Context. The SMS-code, code-login,
 * phone-binding and avatar paths check their inputs first. When a check fails they return silently
 * and the callback never fires. The third-party logins, registration, refresh, logout and takeover
 * calls are forwarded without checks, and every result arrives only through the callbacks.
 */
package com.fenbefen.xingxing.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.fenbefen.xingxing.biz.ApiService;
import com.fenbefen.xingxing.biz.ProgressCallback;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.utils.DateUtils;
import com.fenbefen.xingxing.utils.LogUtils;

public class RegisterPresenter {

    private ApiService api;

    public RegisterPresenter(Context mContext) {
        api = new NetworkBizImpl(mContext);
    }

    /**
     * The request goes out only when DateUtils.isPhoneNumber accepts the number; otherwise the
     * listener is never called, so a caller that needs feedback on bad input must validate it
     * beforehand.
     */
    public void sendVerifyCode(String phone, ResultCallback<NetworkResult> listener) {
        if (DateUtils.isPhoneNumber(phone))
            api.requestLoginSmsCode(phone, listener);
    }

    /**
     * Needs a phone number that passes DateUtils.isPhoneNumber and a non-empty code; device_id is
     * forwarded unchecked.
     */
    public void loginWithSmsCode(String phone, String code, String device_id, ResultCallback<NetworkResult> listener) {
        if (DateUtils.isPhoneNumber(phone) && !TextUtils.isEmpty(code))
            api.validateLoginCode(phone, code, device_id, listener);
    }


    public void bindPhone(String phone, String auth_code, ResultCallback<NetworkResult> listener) {
        LogUtils.log("RegisterPresenter","bindPhone");
        // Same guard as the code login: an invalid phone or an empty auth_code drops the call
        // without notice.
        if (DateUtils.isPhoneNumber(phone) && !TextUtils.isEmpty(auth_code))
            api.bindPhone(phone, auth_code, listener);
    }


    public void uploadAvatar(Uri filePath, ProgressCallback<NetworkResult> listener) {
        // A null Uri is ignored, and the progress callback then receives nothing.
        if (filePath != null)
            api.uploadAvatar(filePath, listener);
    }

    public void registerUser(String gender, String nickName, String avtoar, String preUID, String born_unix, String profession,
                             String job_position, String province, String device, String system,
                             String deviceToken, String model, String version, String carrier,
                             String platform, String platformID, String bundleId, String rewardCode,
                             ResultCallback<NetworkResult> listener) {

        // All eighteen values are forwarded unvalidated and in the same order, so the parameter
        // order here must stay aligned with the API's registerUser.
        api.registerUser(gender, nickName, avtoar, preUID, born_unix, profession, job_position,
                province, device, system, deviceToken, model,
                version, carrier, platform, platformID, bundleId, rewardCode, listener);
    }

    public void loginWithWechat(String code, String device_id, ResultCallback<NetworkResult> listener) {
        api.loginWechat(code, device_id, listener);
    }


    public void refreshUserIndex(ResultCallback<NetworkResult> listener) {
        api.getUserIndexRefresh(listener);
    }

    public void logout(ResultCallback<NetworkResult> listener) {
        api.logout(listener);
    }

    public void takeOverLogin(ResultCallback<NetworkResult> listener) {
        api.loginStolen(listener);
    }

    public void loginWithQq(String openId, String accessToken, String pf, String device_id, ResultCallback<NetworkResult> listener) {
        api.loginQq(openId, accessToken, pf, device_id, listener);
    }

    /**
     * @param uid 用户标识
     */
    public void loginWithWeibo(String uid, String accessToken, String device_id, ResultCallback<NetworkResult> listener) {
        api.loginWeibo(uid, accessToken, device_id, listener);

    }
}
