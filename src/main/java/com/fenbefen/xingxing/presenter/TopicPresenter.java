/*
 * Gives a screen one call that requests the user wallet, routed through a NetworkBizImpl built
 * from the supplied Context, with the result delivered to the caller's callback.
 */
package com.fenbefen.xingxing.presenter;

import android.content.Context;

import com.fenbefen.xingxing.biz.ApiService;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.NetworkResult;

public class TopicPresenter {
    private Context context;
    private ApiService api;

    public TopicPresenter(Context context){
        this.context=context;
        this.api= new NetworkBizImpl(context);
    }
    public void loadUserWallet(ResultCallback<NetworkResult> listener) {
        api.getUserWallet(listener);
    }
}
