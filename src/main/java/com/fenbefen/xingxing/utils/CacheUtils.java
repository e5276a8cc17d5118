package com.fenbefen.xingxing.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.app.PathConstants;
import com.fenbefen.xingxing.ui.activity.LaunchActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.io.File;
import java.math.BigDecimal;

/**
 * The cache the settings screen shows and clears, and the local logout.
 */
public class CacheUtils {

    /**
     * Deletes, in the folder and its subfolders, every file last changed before the time (epoch
     * milliseconds). Folders stay.
     */
    public static void deleteFilesBefore(File dir, long time) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteFilesBefore(child, time);
            } else if (child.lastModified() < time) {
                child.delete();
            }
        }
    }

    /**
     * The size of what the settings screen clears (the app's cache, external cache and files
     * folders, and its media, recording and download folders), e.g. "0K", "512.00KB", "1.25MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir())
                + folderSize(context.getFilesDir()) + folderSize(new File(PathConstants.multiMediaDir))
                + folderSize(new File(PathConstants.aacDir)) + folderSize(new File(PathConstants.mediaDir));
        return formatSize(size);
    }

    private static long folderSize(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return 0;
        }
        long size = 0;
        for (File child : children) {
            size += child.isDirectory() ? folderSize(child) : child.length();
        }
        return size;
    }

    private static String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        double value = kb;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }

    /**
     * Logs the user out on this device: forgets the saved login and session cookie, logs the IM
     * account out, closes every screen and opens the login screen.
     */
    public static void exitLogin(Activity activity) {
        SpUtils.put("loginState", false);
        SpUtils.put("currentAccount", "");
        SpUtils.put("cookie", "");
        NIMClient.getService(AuthService.class).logout();
        App.getInstance().finishAllActivities();
        Intent intent = new Intent(activity, LaunchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public static boolean isSdkAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }
}
