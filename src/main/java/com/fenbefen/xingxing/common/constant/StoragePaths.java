package com.fenbefen.xingxing.common.constant;

import android.os.Environment;

/**
 * The app's folder on external storage, under which its media, recordings and pictures live
 * (see app.PathConstants).
 */
public class StoragePaths {
    public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xingxing";
}
