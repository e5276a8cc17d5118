package com.fenbefen.xingxing.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.mode.AVCallInfo;
import com.fenbefen.xingxing.ui.avchat.AVChatNotifier;
import com.fenbefen.xingxing.utils.LogUtils;

/**
 * Watches one incoming call for hang-up or timeout, turns either into a missed-call notification,
 * then stops itself.
 */
public class CallIncomingService extends Service {

    private AVCallInfo callInfo;
    private long callId;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without the avCallInfo extra there is no call to watch, so the service stops at once.
        if (intent != null && intent.hasExtra("avCallInfo")) {
            LogUtils.debug("zhouli", "onStartCommand===>" + callInfo);
            callInfo = intent.getParcelableExtra("avCallInfo");
            // call_id is 0 when the extra is absent.
            callId = intent.getLongExtra("call_id", 0);
            registerObservers(true);
        } else {
            LogUtils.debug("zhouli", "onStartCommand===>null");
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    /** Stops watching, so a call answered (the service stopped) gives no missed-call notice. */
    @Override
    public void onDestroy() {
        registerObservers(false);
        super.onDestroy();
    }

    private void registerObservers(boolean register) {
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, register);
        AVChatManager.getInstance().observeTimeoutNotification(timeoutObserver, register);

    }

    Observer<AVChatCommonEvent> hangUpObserver = new Observer() {
        @Override
        public void onEvent(Object o) {
            notifyCallEnded((AVChatCommonEvent) o);
        }

        // callInfo must already be set. The notification is titled with the caller's nick name,
        // and its text depends on audio or video.
        public void notifyCallEnded(AVChatCommonEvent avChatHangUpInfo) {

            AVChatNotifier mAvChatNotifier = new AVChatNotifier(App.getAppContext());
            mAvChatNotifier.init(callInfo.getNickName());
            if (AVChatType.AUDIO.getValue() == callInfo.getAudioOrVideo()) {
                mAvChatNotifier.updateMissedCallNotification(true, "花大价钱只为和你语音,快去瞧瞧吧！");
            } else {
                mAvChatNotifier.updateMissedCallNotification(true, "花大价钱只为见你一面,快去瞧瞧吧！");
            }
            stopSelf();
        }
    };

    Observer<Long> timeoutObserver = new Observer() {
        @Override
        public void onEvent(Object o) {
            handleTimeout((Long) o);
        }

        // Gives the same missed-call notification as a hang-up. The Long argument is only logged.
        public void handleTimeout(Long restart) {
            LogUtils.debug("zhouli", "timeoutObserver==>" + restart);
            AVChatNotifier mAvChatNotifier = new AVChatNotifier(App.getAppContext());
            mAvChatNotifier.init(callInfo.getNickName());
            if (AVChatType.AUDIO.getValue() == callInfo.getAudioOrVideo()) {
                mAvChatNotifier.updateMissedCallNotification(true, "花大价钱只为和你语音,快去瞧瞧吧！");
            } else {
                mAvChatNotifier.updateMissedCallNotification(true, "花大价钱只为见你一面,快去瞧瞧吧！");
            }
            stopSelf();
        }
    };


}
