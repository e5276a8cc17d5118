// Stand-in for the old WeChat SDK, libammsdk (com.tencent.mm.sdk.openapi.IWXAPI), not served by any registry.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** The app's handle on WeChat. */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /** Sends the request; WeChat answers by opening the app's wxapi callback activity. */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer from the callback activity's intent and gives it to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
