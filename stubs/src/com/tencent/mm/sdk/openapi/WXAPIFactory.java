// Stand-in for the old WeChat SDK, libammsdk (com.tencent.mm.sdk.openapi.WXAPIFactory), not served by any registry.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiImpl(context, appId);
    }

    /** Stand-in only, called by a test alone: WeChat reports the next payment confirmed. */
    public static void confirmNextPayment() {
        WXApiImpl.confirmNextPayment = true;
    }
}
