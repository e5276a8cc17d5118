package com.fenbefen.xingxing.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Starting and closing the video flow's screens.
 */
public class ActivityUtil {

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void start(Activity activity, Intent intent) {
        startActivity(activity, intent);
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }
}
