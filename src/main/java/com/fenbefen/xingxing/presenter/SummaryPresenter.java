/*
 * Lets a screen request an OSS STS token through a NetworkBizImpl built from the given Context,
 * with the result delivered only to the supplied callback.
 */
package com.fenbefen.xingxing.presenter;

import android.content.Context;

import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.NetworkResult;

public class SummaryPresenter {
    private Context context;
    private NetworkBizImpl api;

    public SummaryPresenter(Context mContext) {
        context = mContext;
        api = new NetworkBizImpl(mContext);
    }

    public void fetchOssStsToken(ResultCallback<NetworkResult> listener) {
        api.getOssStsToken(listener);
    }
}
