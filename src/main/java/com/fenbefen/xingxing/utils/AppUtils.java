package com.fenbefen.xingxing.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.fenbefen.xingxing.app.App;
import com.tendcloud.tenddata.TCAgent;

/**
 * Analytics (TalkingData events and page views), resources read through the application context,
 * and running code on the main thread.
 */
public class AppUtils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Counts an event; the event name is also its label.
     */
    public static void trackEvent(Context context, String event) {
        TCAgent.onEvent(context, event, event);
    }

    public static void onEvent(Context context, String event) {
        trackEvent(context, event);
    }

    /**
     * Counts a visit of a page part (a tab) as an event.
     */
    public static void trackPage(Context context, String page) {
        trackEvent(context, page);
    }

    /**
     * Marks a page's start (state 0, from onResume) or end (state 1, from onPause).
     */
    public static void trackPage(Context context, String page, int state) {
        if (state == 0) {
            TCAgent.onPageStart(context, page);
        } else {
            TCAgent.onPageEnd(context, page);
        }
    }

    public static void trackEvent(Context context, String page, int state) {
        trackPage(context, page, state);
    }

    public static void onPageEvent(Activity activity, String page, int state) {
        trackPage(activity, page, state);
    }

    public static String getString(int resId) {
        return App.getAppContext().getString(resId);
    }

    public static String getString2(int resId) {
        return getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(App.getAppContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(App.getAppContext(), resId);
    }

    /**
     * The device model, sent with banner clicks.
     */
    public static String getClientInfo() {
        return Build.MODEL;
    }

    /**
     * Runs the task on the main thread, later in its queue.
     */
    public static void runOnMainThread(Runnable task) {
        MAIN_HANDLER.post(task);
    }

    public static void runOnUiThread(Runnable task) {
        runOnMainThread(task);
    }
}
