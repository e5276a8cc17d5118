package com.fenbefen.xingxing.biz;

import com.fenbefen.xingxing.mode.NetworkResult;

/**
 * Each call here reports only through its ResultCallback and returns nothing, unlike the
 * Call-returning methods it inherits.
 */
public interface CommonApi extends ApiService {

    void commonInvokeA1(ResultCallback<NetworkResult> callback);

    void commonInvokeA2(String a, ResultCallback<NetworkResult> callback);

    void commonInvokeA3(String a, String b, ResultCallback<NetworkResult> callback);

    void commonInvokeA4(String a, String b, String c, ResultCallback<NetworkResult> callback);

    void commonInvokeB1(ResultCallback<NetworkResult> callback);

    void commonInvokeB2(String a, String b, ResultCallback<NetworkResult> callback);

    void commonInvokeC1(ResultCallback<NetworkResult> callback);

}
