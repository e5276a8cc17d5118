/*
 * Pairs an ImageView with a NoEmpty flag that callers set through the constructor or setter;
 * nothing here reads the view or ties the flag to what it shows.
 */
package com.fenbefen.xingxing.mode;

import android.widget.ImageView;

public class IvList {
    private ImageView mImageView;
    private boolean NoEmpty;


    public IvList(ImageView mImageView, boolean noEmpty) {
        this.mImageView = mImageView;
        NoEmpty = noEmpty;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setImageView(ImageView imageView) {
        this.mImageView = imageView;
    }

    public boolean isNoEmpty() {
        return NoEmpty;
    }

    public void setNoEmpty(boolean noEmpty) {
        NoEmpty = noEmpty;
    }
}
