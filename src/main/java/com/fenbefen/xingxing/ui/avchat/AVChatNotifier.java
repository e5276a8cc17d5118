/*
 * Posts and cancels three system notifications for audio and video chat under fixed IDs: 111 for
 * an ongoing call, 112 for a missed call and 113 for an incoming message. init must run first to
 * store the nickname and fetch the NotificationManager; until then the update and show methods do
 * nothing. The call and missed-call notifications are built lazily on first use and then reused,
 * while a message notification is rebuilt on every call. All three go through createNotification,
 * which sets auto-cancel, ticker and lights, and adds sound and vibration on request.
 */
package com.fenbefen.xingxing.ui.avchat;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.activity.MainActivity;
import com.fenbefen.xingxing.utils.LogUtils;

import java.util.Locale;

public class AVChatNotifier {

    private NotificationManager notificationManager;
    /**
     * Built once. Its text keeps the nickname that was set when it was built, so a later init does
     * not change it.
     */
    private Notification callNotification;
    private Notification messageNotification;
    private Notification missedCallNotification;
    private Context context;
    private String nickName;

    public AVChatNotifier(Context context) {
        this.context = context;
    }

    public void init(String disPlayName) {
        nickName = disPlayName;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void buildCallNotification(Activity activity) {
        if (callNotification == null) {
            Intent localIntent = new Intent();
            localIntent.setClass(context, activity.getClass());
            // CLEAR_TOP with SINGLE_TOP brings back an existing instance of the activity rather
            // than stacking a new one; the background extra is delivered with the intent.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            localIntent.putExtra("background", true);

            String contentText = String.format(context.getString(R.string.avchat_notification), nickName);
            int icon = R.mipmap.logo;

            // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent instead of
            // keeping the old ones.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 111, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            callNotification = createNotification(pendingIntent, context.getString(R.string.avchat_call), contentText, contentText, icon, false, false);
        }
    }


    private void buildMissedCallNotification(String display) {
        // Built only on the first call, so display values passed in later calls do not change the
        // text.
        if (missedCallNotification == null) {
            Intent notifyIntent = new Intent(context, MainActivity.class);

            notifyIntent.putExtra("data", android.R.attr.data);
            notifyIntent.putExtra("EXTRA_JUMP_P2P", true);
            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notifyIntent.setAction(Intent.ACTION_VIEW);
            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 111, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            String title = context.getString(R.string.avchat_no_pickup_call);
            // Joins the nickname and display with no separator; for example, nickname "A" and
            // display "B" give "AB".
            String contentText = String.format(Locale.CHINA, "%s%s", nickName, display);
            LogUtils.log("AVChatNotification", "disPlayName==>" + nickName);
            int icon = R.drawable.avchat_no_pickup;
            missedCallNotification = createNotification(pendingIntent, title, contentText, contentText, icon, true, true);
        }
    }

    private Notification createNotification(PendingIntent intent, String title, String contentText, String tickerText, int icon, boolean ring, boolean vibrate) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(title)
                .setContentText(contentText)
                .setAutoCancel(true)
                .setContentIntent(intent)
                .setTicker(tickerText)
                .setSmallIcon(icon);

        // Lights are always on. For example, ring and vibrate both true give LIGHTS|VIBRATE|SOUND,
        // while the call notification passes false twice and gets lights only.
        int defaults = Notification.DEFAULT_LIGHTS;
        if (vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (ring) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        builder.setDefaults(defaults);
        return builder.build();
    }

    /**
     * Both branches use ID 111, so passing false removes exactly the notification that passing
     * true posted.
     */
    public void updateCallNotification(boolean active, Activity activity) {
        if (notificationManager != null) {
            if (active) {
                buildCallNotification(activity);
                notificationManager.notify(111, callNotification);
            } else {
                notificationManager.cancel(111);
            }
        }
    }


    public void updateMissedCallNotification(boolean active,String display) {
        if (notificationManager != null) {
            if (active) {
                buildMissedCallNotification(display);
                // Before posting the missed call, also removes any message notification under 113.
                notificationManager.cancel(112);
                notificationManager.cancel(113);
                notificationManager.notify(112, missedCallNotification);
            } else {
                notificationManager.cancel(112);
            }
        }
    }


    public void showMessageNotification(String message) {
        if (notificationManager != null) {
            showMessage(message);
        }
    }

    private void showMessage(String message) {
        Intent notifyIntent = new Intent(context, MainActivity.class);

        notifyIntent.putExtra("data", android.R.attr.data);
        notifyIntent.putExtra("msg", true);
        notifyIntent.putExtra("pos", 2);
        notifyIntent.setAction(Intent.ACTION_VIEW);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 113 differs from the 111 used by the missed-call intent, which also targets
        // MainActivity with ACTION_VIEW. Because of this, the two pending intents do not overwrite
        // each other's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 113, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        LogUtils.log("AVChatNotification", "disPlayName==>" + nickName);
        int icon = R.mipmap.logo;
        // Rebuilt on every call, so each message replaces the previous notification under 113 with
        // its own text.
        messageNotification = createNotification(pendingIntent, context.getString(R.string.app_name), message, message, icon, true, true);

        notificationManager.notify(113, messageNotification);
    }
}
