/*
 * Adapts the untyped callback into two typed hooks, onSuccess and onFailed, by casting each result
 * to NetworkResult. Every hook, error included, does nothing unless a subclass overrides it.
 */
package com.fenbefen.xingxing.biz.impl;

import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.mode.NetworkResult;

public class NetworkResultListener implements ResultCallback {
    public void onSuccess(NetworkResult result) {
    }

    public void onFailed(NetworkResult result) {
    }

    @Override
    public void error(Throwable t, int code) {
    }

    @Override
    public void failed(Object o) {
        // Any result that is not a NetworkResult throws ClassCastException here, while null passes
        // through to the hook.
        onFailed((NetworkResult) o);
    }

    @Override
    public void success(Object o) {
        onSuccess((NetworkResult) o);
    }
}
