package com.fenbefen.xingxing.utils;

import android.widget.Toast;

import com.fenbefen.xingxing.app.App;

/**
 * Short toasts shown with the application context, so they can be shown from anywhere.
 */
public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(App.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(String msg) {
        show(msg);
    }
}
