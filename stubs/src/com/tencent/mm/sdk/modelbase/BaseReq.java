// Stand-in for the old WeChat SDK, libammsdk (com.tencent.mm.sdk.modelbase.BaseReq), not served by any registry.
package com.tencent.mm.sdk.modelbase;

/** A request the app sends to WeChat. */
public abstract class BaseReq {

    public String transaction;

    /** One of ConstantsAPI.COMMAND_*. */
    public abstract int getType();
}
