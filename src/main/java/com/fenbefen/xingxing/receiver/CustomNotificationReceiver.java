package com.fenbefen.xingxing.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.event.ContinueInfiniteEvent;
import com.fenbefen.xingxing.mode.AddTimeData;
import com.fenbefen.xingxing.mode.RedPackageData;
import com.fenbefen.xingxing.ui.avchat.AVChatNotifier;
import com.fenbefen.xingxing.utils.LogUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns custom notifications broadcast by the NIM SDK into either a system notification or
 * EventBus events.
 */
public class CustomNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the app's own custom-notification action is handled, and the action string is built
        // from the package name.
        String receiverAction = context.getPackageName() + ".ACTION.RECEIVE_CUSTOM_NOTIFICATION";
        if(receiverAction.equals(intent.getAction())) {
            CustomNotification data = (CustomNotification) intent.getSerializableExtra("com.netease.nim.EXTRA.BROADCAST_MSG");
            LogUtils.debug("CustomNotificationReceiver", "getSessionType==>" + data.getSessionType());
            String content = data.getContent();
            LogUtils.debug("CustomNotificationReceiver", "AndroidTip==>" + content);
            // A non-empty push payload means a system notification with the APNs text. Otherwise
            // the APNs text and the content are parsed as JSON events.
            Map<String, Object> payLoad = data.getPushPayload();
            if (payLoad != null && payLoad.size() != 0) {

                LogUtils.debug("CustomNotificationReceiver", "getPushPayload==>"+payLoad.toString());

                String msgType = (String) payLoad.get("msg_type");
                AVChatNotifier mAVChatNotifier = new AVChatNotifier(context);
                mAVChatNotifier.init(context.getString(R.string.app_name));
                mAVChatNotifier.showMessageNotification(data.getApnsText());
            } else {
                String cusTip = data.getApnsText();
                LogUtils.debug("CustomNotificationReceiver", "cusTip==>" + cusTip);
                Gson gson = new Gson();
                // The APNs text must be JSON for AddTimeData. Gson returns null for null or empty
                // input, which skips the switch.
                AddTimeData addTimeData = gson.fromJson(cusTip, AddTimeData.class);
                if (addTimeData != null && addTimeData.getCusType() != null) {
                    // getCusType must not be null here, since switching on a null String throws.
                    // Type "6" becomes a ContinueInfiniteEvent. Every other type, "7" included,
                    // posts the AddTimeData itself.
                    switch (addTimeData.getCusType()) {
                        case "6":
                            ContinueInfiniteEvent event = new ContinueInfiniteEvent();
                            event.setMessageType(addTimeData.getCusType());
                            event.setShowAlertContent(addTimeData.getShowAlertContent());
                            event.setUserId(addTimeData.getUserID());
                            EventBus.getDefault().post(event);
                            break;
                        case "7":
                            EventBus.getDefault().post(addTimeData);
                            break;
                        default:
                            EventBus.getDefault().post(addTimeData);
                            break;
                    }
                }

                // The content is parsed separately as a red package, so one notification can post
                // two events.
                if (!TextUtils.isEmpty(content)) {
                    RedPackageData redEnvelope = gson.fromJson(content, RedPackageData.class);
                    EventBus.getDefault().post(redEnvelope);
                }
            }

        }
    }
}
