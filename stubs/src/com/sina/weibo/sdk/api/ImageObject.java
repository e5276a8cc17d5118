// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk.api.ImageObject), not served by any registry.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** The image of a Weibo post. */
public class ImageObject {

    public byte[] imageData;

    /** Keeps the bitmap as JPEG bytes. */
    public void setImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        imageData = out.toByteArray();
    }
}
