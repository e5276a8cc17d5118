// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk.api.TextObject), not served by any registry.
package com.sina.weibo.sdk.api;

/** The text of a Weibo post. */
public class TextObject {

    public String text;
}
