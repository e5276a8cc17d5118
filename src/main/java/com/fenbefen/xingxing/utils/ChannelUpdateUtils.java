package com.fenbefen.xingxing.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The update of builds from the "_360" channel, which go straight to the download page the
 * server gave (saved as "update_url") instead of through the reminder dialog.
 */
public class ChannelUpdateUtils {

    /**
     * Opens the saved download page. force tells that the server requires the update, which is
     * the only case the app calls this for; the page is opened either way.
     */
    public static void checkUpdate(Activity activity, boolean force) {
        String url = (String) SpUtils.get("update_url", "");
        if (url == null || url.isEmpty()) {
            ToastUtils.show("无法为您提供更新");
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
