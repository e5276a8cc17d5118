package com.fenbefen.xingxing.ui.image.pictureselector.core;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the picture picker. The picked pictures come back to the opening activity's
 * onActivityResult under the request code given, as an ArrayList of ImageEntity in the extra
 * {@link PictureSelectActivity#EXTRA_RESULT}.
 */
public class PictureSelectManager {

    /** Pictures that may be picked at once unless set otherwise. */
    private static final int DEFAULT_MAX_COUNT = 9;

    private static final PictureSelectManager sInstance = new PictureSelectManager();

    private int mMaxCount = DEFAULT_MAX_COUNT;

    public static PictureSelectManager getInstance() {
        return sInstance;
    }

    /** The most pictures the next picking may return. */
    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public void openSelector(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra(PictureSelectActivity.EXTRA_MAX_COUNT, mMaxCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
