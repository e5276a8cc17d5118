package com.fenbefen.xingxing.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Knows which of the player screens is in the foreground: a screen attaches itself in onStart
 * and detaches in onStop.
 */
public class ForegroundTracker {
    private static ForegroundTracker sInstance;
    private Activity mActivity;

    private ForegroundTracker() {
    }

    public static synchronized ForegroundTracker getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ForegroundTracker();
        }
        return sInstance;
    }

    public void attach(Activity activity) {
        mActivity = activity;
    }

    public void detach() {
        mActivity = null;
    }
}
