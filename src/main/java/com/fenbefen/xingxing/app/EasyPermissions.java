package com.fenbefen.xingxing.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests for the screens: asks, sorts the answer into granted and denied,
 * and reports both to the screen through PermissionCallbacks.
 */
public class EasyPermissions {

    /**
     * The request code the settings page is opened with; BaseActivity.onActivityResult waits for
     * it.
     */
    public static final int SETTINGS_REQ_CODE = 16061;

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        /**
         * Every permission of the request was granted.
         */
        void onPermissionsAllGranted();

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Activity activity, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * When the user has refused before, the rationale is shown first and the request follows its
     * OK button; otherwise the system asks at once.
     */
    public static void requestPermissions(final Activity activity, String rationale, final int requestCode,
                                          final String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (showRationale) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, perms, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    /**
     * Passes the system's answer to the receiver if it is a PermissionCallbacks: the granted ones,
     * the denied ones, and onPermissionsAllGranted when none was denied.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Activity receiver) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!(receiver instanceof PermissionCallbacks)) {
            return;
        }
        PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
        if (!granted.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(requestCode, denied);
        }
        if (!granted.isEmpty() && denied.isEmpty()) {
            callbacks.onPermissionsAllGranted();
        }
    }

    /**
     * If one of the denied permissions can no longer be asked for ("don't ask again"), shows the
     * message with a button to the app's settings page (opened for result with SETTINGS_REQ_CODE)
     * and returns true; otherwise returns false and shows nothing.
     */
    public static boolean checkDeniedPermissions(final Activity activity, String message, String positive,
                                                 String negative, DialogInterface.OnClickListener negativeListener,
                                                 List<String> deniedPerms) {
        for (String perm : deniedPerms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                                activity.startActivityForResult(intent, SETTINGS_REQ_CODE);
                            }
                        })
                        .setNegativeButton(negative, negativeListener)
                        .show();
                return true;
            }
        }
        return false;
    }
}
