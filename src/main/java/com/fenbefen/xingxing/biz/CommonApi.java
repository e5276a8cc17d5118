/*
 * Adds binding and unbinding of phone, WeChat, QQ and Weibo accounts on top of ApiService.
 */
package com.fenbefen.xingxing.biz;

import com.fenbefen.xingxing.mode.NetworkResult;

public interface CommonApi extends ApiService {

    void unbindWechat(ResultCallback<NetworkResult> listener);

    void bindWechat(String code, ResultCallback<NetworkResult> listener);

    void bindPhoneNumber(String phone, String auth_code, ResultCallback<NetworkResult> listener);

    /**
     * Token comes first here, while loginQq takes openId first; bindWeibo likewise reverses
     * loginWeibo's uid-then-token order.
     */
    void bindQq(String access_token, String openid, String pf,
            ResultCallback<NetworkResult> listener);

    void unbindQq(ResultCallback<NetworkResult> listener);

    void bindWeibo(String access_token, String uid, ResultCallback<NetworkResult> listener);

    void unbindWeibo(ResultCallback<NetworkResult> listener);

}
