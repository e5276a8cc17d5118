/*
 * Fetches the user index data and passes the raw NetworkResult to the caller's callback.
 */
package com.fenbefen.xingxing.presenter;

import android.content.Context;

import com.fenbefen.xingxing.biz.ApiService;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.NetworkResult;

public class UserInfoPresenter {
    private Context context;
    private ApiService networkApi;

    public UserInfoPresenter(Context mContext) {
        context = mContext;
        networkApi = new NetworkBizImpl(mContext);
    }


    public void loadUserInfo(ResultCallback<NetworkResult> resultCallback) {
        // Unlike MainPresenter.loadUserData, this stores nothing in App or preferences; handling
        // the result is left to resultCallback.
        networkApi.getUserIndex(resultCallback);
    }

}
