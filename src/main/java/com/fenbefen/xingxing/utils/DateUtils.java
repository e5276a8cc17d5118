package com.fenbefen.xingxing.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenbefen.xingxing.app.App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Dates of the server's timestamps, device and app facts, random tip amounts, and the window
 * setup every screen gets.
 */
public class DateUtils {
    private static final Random RANDOM = new Random();

    /**
     * A server timestamp (epoch seconds) in the given pattern, in the device's time zone.
     */
    public static String formatDate(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    public static String format(String pattern, long seconds) {
        return formatDate(pattern, seconds);
    }

    public static String formatTime(String pattern, long seconds) {
        return formatDate(pattern, seconds);
    }

    /**
     * The phone number rule of FormatUtils.isPhoneNumber.
     */
    public static boolean isPhoneNumber(String phone) {
        return FormatUtils.isPhoneNumber(phone);
    }

    public static boolean isPhoneValid(String phone) {
        return FormatUtils.isPhoneNumber(phone);
    }

    public static int dpToPx(Context context, Integer dp) {
        return DensityUtils.dp2px(context, dp);
    }

    /**
     * px to sp with the context's font scale.
     */
    public static float pxToSp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * The release channel named by the manifest's "CHANNEL" meta-data; "" when there is none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get("CHANNEL") != null) {
                return String.valueOf(metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error("DateUtils", "getChannel: " + e.getMessage());
        }
        return "";
    }

    /**
     * The phone's device id (the caller holds READ_PHONE_STATE), or the Android id where the
     * phone gives none.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Activity activity) {
        String deviceId = null;
        TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            try {
                deviceId = manager.getDeviceId();
            } catch (SecurityException e) {
                LogUtils.error("DateUtils", "getDeviceId: " + e.getMessage());
            }
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    /**
     * The app's version name.
     */
    public static String getVersionName() {
        Context context = App.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * A random whole number from min to max, both included.
     */
    public static int randomBetween(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static int randomInRange(int min, int max) {
        return randomBetween(min, max);
    }

    public static int numberInRange(int min, int max) {
        return randomBetween(min, max);
    }

    /**
     * Logs the user out locally (see CacheUtils.exitLogin).
     */
    public static void clearLoginState(Activity activity) {
        CacheUtils.exitLogin(activity);
    }

    /**
     * Sets or clears the translucent status bar, so the screen draws under it.
     */
    public static void configureWindow(Activity activity, boolean translucent) {
        Window window = activity.getWindow();
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Sets or clears dark status bar icons (from Android 6).
     */
    public static void configureStatusBar(Activity activity, boolean darkIcons) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (darkIcons) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Whether a service of this app with the given class name is running.
     */
    public static boolean isServiceRunning(Activity activity, String className) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : services) {
            if (className.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
