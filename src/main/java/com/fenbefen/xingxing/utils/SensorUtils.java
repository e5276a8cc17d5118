package com.fenbefen.xingxing.utils;

import android.content.Context;

/**
 * Event tracking of the chat screens (see AppUtils.trackEvent).
 */
public class SensorUtils {

    public static void track(Context context, String event) {
        AppUtils.trackEvent(context, event);
    }
}
