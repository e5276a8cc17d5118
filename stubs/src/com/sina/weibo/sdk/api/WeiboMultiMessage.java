// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk.api.WeiboMultiMessage), not served by any registry.
package com.sina.weibo.sdk.api;

/** A Weibo post of text and / or an image. */
public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
}
