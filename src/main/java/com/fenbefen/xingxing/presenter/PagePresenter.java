/*
 * Forwards paged list requests to a NetworkBizImpl created from the given activity.
 */
package com.fenbefen.xingxing.presenter;

import android.app.Activity;

import com.fenbefen.xingxing.biz.ApiService;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.NetworkResult;

public class PagePresenter {
    private Activity activity;
    private ApiService networkApi;

    public PagePresenter(Activity mContext) {
        activity = mContext;
        networkApi = new NetworkBizImpl(mContext);
    }

    public void loadPage(String id, String pageIndex, ResultCallback<NetworkResult> listener) {
        // id and pageIndex go to getGayList unchanged, and the listener receives the API layer's
        // result directly.
        networkApi.getGayList(id, pageIndex, listener);
    }
}
