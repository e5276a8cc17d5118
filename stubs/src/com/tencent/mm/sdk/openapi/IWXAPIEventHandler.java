// Stand-in for the old WeChat SDK, libammsdk (com.tencent.mm.sdk.openapi.IWXAPIEventHandler), not served by any registry.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** Implemented by the app's wxapi callback activities; handleIntent calls it. */
public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
