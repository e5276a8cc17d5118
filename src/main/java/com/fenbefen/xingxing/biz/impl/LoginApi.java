/*
 * Implements phone and social-account binding. Each method gets a Call from the inherited service
 * and passes it with the callback to the inherited enqueueRequest, returning nothing.
 */
package com.fenbefen.xingxing.biz.impl;

import android.content.Context;

import com.fenbefen.xingxing.biz.CommonApi;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.mode.NetworkResult;

import retrofit2.Call;

public class LoginApi extends NetworkBizImpl implements CommonApi {

    public LoginApi(Context mContext) {
        super(mContext);
    }

    @Override
    public void bindPhoneNumber(String phone, String auth_code, final ResultCallback<NetworkResult> listener) {
        // bindPhoneNumber maps to the service method named bindPhone.
        Call<NetworkResult> call = service.bindPhone(phone, auth_code);
        enqueueRequest(listener, call);
    }

    @Override
    public void bindWechat(String code, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.bindWechat(code);
        enqueueRequest(listener, call);
    }

    @Override
    public void unbindWechat(final ResultCallback<NetworkResult> listener) {
        // Unbind requests take no arguments besides the callback.
        Call<NetworkResult> call = service.unbindWechat();
        enqueueRequest(listener, call);
    }

    @Override
    public void bindQq(String access_token, String openid, String pf, final ResultCallback<NetworkResult> listener) {
        // The QQ binding takes three values, access_token, openid and pf, in that order; Weibo
        // takes access_token then uid.
        Call<NetworkResult> call = service.bindQq(access_token, openid, pf);
        enqueueRequest(listener, call);
    }

    @Override
    public void unbindQq(final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.unbindQq();
        enqueueRequest(listener, call);
    }

    @Override
    public void bindWeibo(String access_token, String uid, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.bindWeibo(access_token, uid);
        enqueueRequest(listener, call);
    }

    @Override
    public void unbindWeibo(final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.unbindWeibo();
        enqueueRequest(listener, call);
    }
}
