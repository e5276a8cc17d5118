package com.fenbefen.xingxing.ui.widget.record;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions recording needs, from an activity or a fragment. Already granted ones
 * answer at once; otherwise the system asks (after the reason is shown, when the user has
 * refused before) and the screen passes the answer on through
 * {@link #onRequestPermissionsResult(int, String[], int[])}.
 */
public class AudioPermissionHelper {

    private static final int REQUEST_CODE = 0x0a0d;

    private final Activity mActivity;
    private final Fragment mFragment;
    private PermissionCallback mCallback;

    public AudioPermissionHelper(Activity activity) {
        mActivity = activity;
        mFragment = null;
    }

    public AudioPermissionHelper(Fragment fragment) {
        mActivity = fragment.getActivity();
        mFragment = fragment;
    }

    /**
     * Asks for the permissions; the callback is told they are granted, or which were denied.
     * The rationale, when not empty, is shown before asking again after a refusal.
     */
    public void requestPermissions(String rationale, PermissionCallback callback, final String... permissions) {
        mCallback = callback;
        List<String> missing = new ArrayList<>();
        boolean showRationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(permissions);
            return;
        }
        final String[] asked = missing.toArray(new String[0]);
        if (showRationale && !TextUtils.isEmpty(rationale)) {
            new AlertDialog.Builder(mActivity)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ask(asked);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCallback.onDenied(asked);
                        }
                    })
                    .show();
        } else {
            ask(asked);
        }
    }

    private void ask(String[] permissions) {
        if (mFragment != null) {
            mFragment.requestPermissions(permissions, REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_CODE);
        }
    }

    /** Passes on the system's answer; answers to other requests are ignored. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mCallback == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty() && permissions.length > 0) {
            mCallback.onGranted(permissions);
        } else {
            mCallback.onDenied(denied.toArray(new String[0]));
        }
    }

    /** Told whether the permissions asked for were granted. */
    public interface PermissionCallback {
        void onGranted(String... permissions);

        void onDenied(String... permissions);
    }
}
