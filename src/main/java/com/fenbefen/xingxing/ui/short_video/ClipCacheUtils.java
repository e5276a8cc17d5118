package com.fenbefen.xingxing.ui.short_video;

import android.content.Context;

import java.io.File;

/**
 * Where the trimming screen keeps its thumbnails, and their removal.
 */
public class ClipCacheUtils {

    private static final String THUMBNAIL_DIR = "clip_thumbnails";

    /** The thumbnails directory in the app's cache, made if missing. */
    public static String getThumbnailDir(Context context) {
        File dir = new File(context.getCacheDir(), THUMBNAIL_DIR);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Deletes a file, or a directory with everything in it. */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
