// Stand-in for the old WeChat SDK, libammsdk (com.tencent.mm.sdk.openapi.ConstantsAPI), not served by any registry.
package com.tencent.mm.sdk.openapi;

/** Request / response types. */
public interface ConstantsAPI {

    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
    int COMMAND_PAY_BY_WX = 5;
}
