package com.fenbefen.xingxing.biz;

import com.fenbefen.xingxing.mode.NetworkResult;

/**
 * Page numbers and versions here are passed as Strings; only extendedInvokeA1 takes ints, for type
 * and position.
 */
public interface ExtendedApi extends ApiService {

    void extendedInvokeE(String page, ResultCallback<NetworkResult> callback);

    void extendedInvokeF(String version, ResultCallback<NetworkResult> callback);

    void extendedInvokeG(String page, ResultCallback<NetworkResult> callback);

    void extendedInvokeH(String page, ResultCallback<NetworkResult> callback);

    void extendedInvokeI(String page, ResultCallback<NetworkResult> callback);

    void extendedInvokeJ(String page, ResultCallback<NetworkResult> callback);

    void extendedInvokeA1(String url, int type, int position, ResultCallback<NetworkResult> callback);

    void extendedInvokeA2(String feedback, ResultCallback<NetworkResult> callback);

    void extendedInvokeA3(String version, String gameId, String shareUrl, ResultCallback<NetworkResult> callback);


    void extendedInvokeB1(String openGame, String switchUser, String switchVersion, String switchHead, ResultCallback<NetworkResult> callback);


    void extendedInvokeD1(String ranking, String floor, String linkShort, String sinceme, String slideForward, String link, ResultCallback<NetworkResult> callback);


    /**
     * extendedInvokeI1 and extendedInvokeJ1 have identical parameters, so only the method name
     * tells them apart.
     */
    void extendedInvokeI1(String openGame, String idea, String advice, ResultCallback<NetworkResult> callback);

    void extendedInvokeJ1(String openGame, String idea, String advice, ResultCallback<NetworkResult> callback
    );

}
