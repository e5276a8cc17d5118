// Stand-in for the old WeChat SDK, libammsdk (com.tencent.mm.sdk.modelmsg.WXWebpageObject), not served by any registry.
package com.tencent.mm.sdk.modelmsg;

/** A web page link to share. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
