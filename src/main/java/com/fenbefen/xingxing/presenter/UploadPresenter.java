/*
 * Hands a local file path to NetworkBizImpl for upload, with progress and the result reported
 * through the caller's ProgressCallback.
 */
package com.fenbefen.xingxing.presenter;

import android.content.Context;

import com.fenbefen.xingxing.biz.ApiService;
import com.fenbefen.xingxing.biz.ProgressCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.NetworkResult;

public class UploadPresenter {
    private Context context;
    private ApiService networkApi;

    public UploadPresenter(Context mContext) {
        context = mContext;
        networkApi = new NetworkBizImpl(mContext);
    }


    public void uploadFile(String filePath, ProgressCallback<NetworkResult> resultCallback) {
        // The path and callback are passed unchanged, and this method does not check whether the
        // file exists.
        networkApi.uploadFile(filePath, resultCallback);
    }




}
