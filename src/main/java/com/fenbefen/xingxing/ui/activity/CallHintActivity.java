/*
 * Shows the ringing or dialling screen for a one-to-one audio or video call, and hands off to the
 * in-call screens once the call is answered. onCreate reads the AVCallInfo extra and branches. An
 * outgoing call shows a dialog, plays a connecting tone and queues handler message 1, which after
 * 3 seconds places the call through AVChatController. An incoming call wakes the screen, disables
 * the keyguard and shows a ringing dialog whose buttons accept or reject. NIM observers,
 * registered in onCreate and removed in onDestroy, react to callee acks, hang-ups, other-device
 * answers and channel join results, mostly by calling the controller's onCallEnded and finishing;
 * the flags callStarted, callEstablished, ackReceived and the static sCallActive are shared
 * between click handlers, observers and the handler.
 */
package com.fenbefen.xingxing.ui.activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.mode.AVCallInfo;
import com.fenbefen.xingxing.mode.AddTimeData;
import com.fenbefen.xingxing.presenter.CallPresenter;
import com.fenbefen.xingxing.service.CallIncomingService;
import com.fenbefen.xingxing.ui.avchat.AVChatController;
import com.fenbefen.xingxing.ui.avchat.AVChatNotifier;
import com.fenbefen.xingxing.ui.avchat.AVChatProfile;
import com.fenbefen.xingxing.ui.avchat.AVChatSoundPlayer;
import com.fenbefen.xingxing.ui.dialog.CallDialog;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.NetworkUtils;
import com.fenbefen.xingxing.utils.SpUtils;

import java.lang.ref.SoftReference;
import java.util.Map;

/**
 * 呼叫/来电提示页面
 */
public class CallHintActivity extends Activity implements AVChatController.CallListener {


    /**
     * Set from the call_id extra in onCreate on the incoming path.
     */
    private Long pendingCallId = 0L;
    private AVChatController callStateController;
    private CallDialog callDialog;
    private AVCallInfo callInfo;
    private CallPresenter callDataHelper;
    /**
     * Static, so CallHintHandler can read it: set true when an outgoing call is queued and cleared
     * by either hang-up button, so a hang-up inside the 3-second delay stops message 1 from
     * placing the call.
     */
    private static boolean sCallActive = false; //主动呼叫3秒内挂断电话
    /**
     * Incoming call id from the launch intent, 0 when the extra is absent; stored via
     * App.setSingleCallId and passed on to CalleeAVChatActivity.
     */
    private Long callId;
    private CallHintHandler handler;
    /**
     * Set by handler message 1 when the outgoing call request is actually made; onCallClick then
     * ends the call after a one-second delay instead of at once.
     */
    private boolean callStarted;
    private AVChatNotifier callNotificationHelper;
    /**
     * Set in finish() so showCallNotification, run from onStop, posts no background notice once
     * the screen is closing.
     */
    private boolean finished = false;
    /**
     * Set by onCallEstablished; while false, startOutgoingCall may queue the call and the hang-up
     * observer posts a missed-call notice.
     */
    private boolean callEstablished = false;

    /**
     * Lets calleeAckObserver handle only the first callee ack; later acks are ignored.
     */
    private boolean ackReceived;
    /**
     * The power, keyguard, wake-lock and keyguard-lock fields are filled only on the incoming
     * path; onDestroy releases each that is non-null.
     */
    PowerManager pm;
    KeyguardManager km;
    PowerManager.WakeLock wl;
    KeyguardManager.KeyguardLock kl;

    /**
     * 来电启动的通话页面
     */
    public static void launchWithCallId(Context context, AVCallInfo avCallInfo, Long call_id) {
        Intent intent = new Intent(context, CallHintActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("avCallInfo", avCallInfo);
        intent.putExtra("call_id", call_id);
        context.startActivity(intent);
    }

    /**
     * 主动呼叫的通话页面
     */
    public static void launch(Context context, AVCallInfo avCallInfo) {
        Intent intent = new Intent(context, CallHintActivity.class);
        intent.putExtra("avCallInfo", avCallInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置为通话中状态
        AVChatProfile.getInstance().setChatting(true);

        SpUtils.put("alertP", false);

        callDataHelper = new CallPresenter(this);
        handler = new CallHintHandler(this);
        callStateController = new AVChatController(this, this);
        callInfo = getIntent().getParcelableExtra("avCallInfo");
        // A rose value of "1" means this side is dialling; any other value, including null, takes
        // the incoming path, and "1".equals cannot throw on null.
        boolean isCalling = "1".equals(callInfo.getRose());
        if (isCalling) {
            startOutgoingCall();
        } else {
            callId = getIntent().getLongExtra("call_id", 0L);
            if (pendingCallId == 0L && callId != 0L) {
                pendingCallId = callId;
            } else if (pendingCallId != 0L) {
                pendingCallId = 0L;
                //接听界面消失
                onCallFinished();
                return;
            }
            //唤醒屏幕
            pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and disabling
            // the keyguard lets the ringing dialog show over the lock screen; both are undone in
            // onDestroy.
            wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Tag");
            wl.acquire();
            kl = km.newKeyguardLock("");
            kl.disableKeyguard();
            App.setSingleCallId(callId);

            startIncomingFlow();
        }
        // Registered on both paths after the dialog is up, and matched by observeCallEvents(false)
        // in onDestroy.
        observeCallEvents(true);
        callNotificationHelper = new AVChatNotifier(this); // 退到后台时显示通话提醒
        callNotificationHelper.init(callInfo.getNickName());
        callEstablished = false;

    }

    /**
     * The dialog is shown before the network check so the hang-up buttons work even if the call is
     * dropped at once. With no network it toasts and finishes. Otherwise it removes any queued
     * message 1 so only one delayed placement is pending, plays the connecting tone and posts
     * message 1 after 3000 ms; CallHintHandler places the call only if sCallActive is still true
     * then.
     */
    private void startOutgoingCall() {
        //主动呼叫
        callDialog = new CallDialog(this, callInfo);
        callDialog.show(this::onHangupClick);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            onCallFinished();
        } else {
            sCallActive = true;
            if (!callEstablished) {
                if (handler.hasMessages(1)) {
                    handler.removeMessages(1);
                }
                AVChatSoundPlayer.getInstance().playRing(AVChatSoundPlayer.RingState.CONNECTING);
                AVChatProfile.getInstance().setChatting(true);
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        }

    }

    /**
     * 主动通话界面点击
     */

    void onHangupClick(View v) {
        AddTimeData addTimeData = new AddTimeData();
        addTimeData.setUserID(callInfo.getUserId());
        addTimeData.setCusType("8");
        addTimeData.setShowGold(App.getCommonData().getUser().getGold());

        sendAddTimeNotification(addTimeData);

        switch (v.getId()) {
            case R.id.iv_audio_close:
                sCallActive = false;
                if (App.getSingleCallId() != 0) { //已经启动通话，等待铃声响起3秒内挂断情况处理
                    callStateController.hangUpCall(20);
                }
                callStateController.onCallEnded(2);
                break;
            case R.id.ll_audio_hangup:
                //主动通话 界面 挂断按钮

                sCallActive = false;
                callStateController.hangUpCall(2);
                callStateController.onCallEnded(2);

                break;
        }
    }

    /**
     * Sends addTimeData to the peer as a P2P custom notification with push and unread counting
     * turned off; the Gson JSON travels in the APNs text field.
     */
    public void sendAddTimeNotification(AddTimeData addTimeData) {

        CustomNotification notification = new CustomNotification();
        CustomNotificationConfig config = new CustomNotificationConfig();

        config.enablePush = false;  // 不推送
        config.enableUnreadCount = false;

        notification.setConfig(config);
        notification.setSessionId(callInfo.getUserId()); // 设置会话id
        notification.setSessionType(SessionTypeEnum.P2P); // 设置会话类型

        Gson gson = new Gson();
        notification.setApnsText(gson.toJson(addTimeData));

        NIMClient.getService(MsgService.class).sendCustomNotification(notification);

    }

    private void startIncomingFlow() {
        //接受来电，显示dialog

        showRingingDialog();
    }

    /**
     * The ring tone starts before the dialog so it plays while the user decides; it is stopped
     * through AVChatSoundPlayer.release in the observers and onDestroy.
     */
    private void showRingingDialog() {

        AVChatSoundPlayer.getInstance().playRing(AVChatSoundPlayer.RingState.RING);
        callDialog = new CallDialog(this, callInfo);
        //点击事件
        callDialog.show(this::onCallClick);

    }

    /**
     * 显示dialog 后点击
     */
    void onCallClick(View v) {
        LogUtils.d("avchat", "lisenter");
        switch (v.getId()) {
            case R.id.iv_audio_close:
                if (callStarted) {
                    new Handler().postDelayed(this::hangUpCall, 1000); //延时一秒
                    break;
                }

                // Standard terminate
                callStateController.hangUpCall(2);
                callStateController.onCallEnded(2);
                onCallFinished();

                break;
            case R.id.ll_audio_hangup:
                //等待界面点击挂断
                if (callStarted) {
                    new Handler().postDelayed(this::hangUpAndFinish, 1000);
                    break;
                }

                // Standard terminate
                callStateController.hangUpCall(2);
                callStateController.onCallEnded(2);
                LogUtils.d("avchat", "HANGUP");
                onCallFinished();

                break;
            case R.id.ll_audio_answer:

                // The call is accepted before the callee screen is launched, and this screen then
                // finishes. An answered call is no longer watched for a missed-call notice.
                callStateController.acceptCall();
                stopService(new Intent(this, CallIncomingService.class));

                CalleeAVChatActivity.launch(this, callInfo, callId);
                onCallFinished();
                break;

        }
    }

    /**
     * Runs one second after a click; the isFinishing check skips the hang-up if the screen already
     * closed during the wait.
     */
    void hangUpCall() {
        if (isFinishing()) {
            return;
        }
        callStateController.hangUpCall(2);
        callStateController.onCallEnded(2);
        onCallFinished();


    }

    /**
     * Same steps as hangUpCall, used as the delayed target of the hang-up button.
     */
    void hangUpAndFinish() {
        if (isFinishing()) {
            return;
        }

        callStateController.hangUpCall(2);
        callStateController.onCallEnded(2);
        onCallFinished();
    }

    /**
     * One flag registers or removes every call observer; hangUpObserver and cancelObserver are
     * both attached to hang-up notifications, ending the call with reasons 2 and 6 respectively.
     */
    private void observeCallEvents(boolean enable) {
        AVChatManager.getInstance().observeAVChatState(stateObserver, enable);
        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, enable);
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, enable);
        AVChatManager.getInstance().observeOnlineAckNotification(onlineAckObserver, enable);
        AVChatManager.getInstance().observeHangUpNotification(cancelObserver, enable);

    }

    /**
     * Only onCallEstablished, onConnectionTypeChanged and onJoinedChannel act; the frame filters
     * return false and the other callbacks are empty.
     */
    AVChatStateObserver stateObserver = new AVChatStateObserver() {

        @Override
        public void onUserJoined(String s) {

        }

        @Override
        public void onUserLeave(String s, int i) {

        }

        @Override
        public void onLeaveChannel() {

        }

        @Override
        public void onProtocolIncompatible(int i) {

        }

        @Override
        public void onDisconnectServer() {

        }

        @Override
        public void onNetworkQuality(String s, int i, AVChatNetworkStats avChatNetworkStats) {

        }

        @Override
        public void onCallEstablished() {
            Log.d("Nick", "CallHintActivity---onCallEstablished");

            // The base time is set only while it is still 0, so a repeated establish event does
            // not restart the call clock.
            if (callStateController.getBaseTime() == 0) {

                callStateController.setBaseTime(SystemClock.elapsedRealtime());
            }
            callEstablished = true;
        }

        @Override
        public void onDeviceEvent(int i, String s) {

        }

        @Override
        public void onConnectionTypeChanged(int netType) {
            Log.d("Nick", "CallHintActivity---onConnectionTypeChanged---netType-" + netType);
            // A net type of 70 hangs up and ends the call with reason 2; every other type is only
            // logged.
            switch (netType) {
                case 70:
                    callStateController.hangUpCall(2);
                    callStateController.onCallEnded(2);
                    break;
            }
        }

        @Override
        public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
            return false;
        }

        @Override
        public boolean onVideoFrameFilter(AVChatVideoFrame avChatVideoFrame, boolean b) {
            return false;
        }

        @Override
        public void onAudioDeviceChanged(int i) {

        }

        @Override
        public void onReportSpeaker(Map<String, Integer> map, int i) {

        }

        @Override
        public void onAudioMixingEvent(int i) {

        }

        @Override
        public void onSessionStats(AVChatSessionStats avChatSessionStats) {

        }

        @Override
        public void onLowStorageSpaceWarning(long l) {

        }

        @Override
        public void onAVRecordingCompletion(String s, String s1) {

        }

        @Override
        public void onAudioRecordingCompletion(String s) {

        }

        @Override
        public void onLiveEvent(int i) {

        }

        @Override
        public void onFirstVideoFrameAvailable(String s) {

        }

        @Override
        public void onVideoFpsReported(String account, int fps) {

        }

        @Override
        public void onFirstVideoFrameRendered(String s) {

        }

        @Override
        public void onVideoFrameResolutionChanged(String s, int i, int i1, int i2) {

        }

        @Override
        public void onJoinedChannel(int code, String audioFile, String videoFile, int i3) {
            // The join result code is all that is used; it decides in onConnectResult whether the
            // call ends.
            onConnectResult(code);
        }

        @Override
        public void onTakeSnapshotResult(String s, boolean b, String s1) {

        }
    };

    /**
     * 呼出方等待回应
     */
    Observer<AVChatCalleeAckEvent> calleeAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {
            Log.d("Nick", "CallHintActivity---onEvent: AVChatCalleeAckEvent");

            if (!ackReceived) {
                ackReceived = true;
                AVChatSoundPlayer.getInstance().release();

                if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                    Toast.makeText(CallHintActivity.this, R.string.The_other_party_is_busy, Toast.LENGTH_SHORT).show();
                    // 对方正在忙
                    AVChatSoundPlayer.getInstance().playRing(AVChatSoundPlayer.RingState.PEER_BUSY);
                    callStateController.onCallEnded(6);
                } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                    Toast.makeText(CallHintActivity.this, R.string.Inconvenient_to_answer, Toast.LENGTH_SHORT).show();
                    // 接听方拒绝接听
                    callStateController.onCallEnded(5);
                } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                    // 接听方同意接听
                    callStateController.callAccepted.set(true);
                    callStateController.connected = true;

                    if (callDialog != null) {
                        callDialog.dismiss();
                    }

                    CallerAVChatActivity.launch(CallHintActivity.this, callInfo);
                    onCallFinished();
                }
            }
        }
    };

    /**
     * 呼出方中断挂断
     */
    Observer<AVChatCommonEvent> cancelObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent event) {
            AVChatSoundPlayer.getInstance().release();
            callStateController.onCallEnded(6);
        }
    };

    /**
     * Stops any tone, ends with reason 2 and clears the ongoing-call notice; if the call was never
     * established, a missed-call notice is posted instead.
     */
    Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent avChatHangUpInfo) {
            AVChatSoundPlayer.getInstance().release();
            callStateController.onCallEnded(2);
            cancelCallNotification();
            if (!callEstablished)
                showWaitingNotification();
        }
    };

    /**
     * Stops any tone and maps the client type to a platform name for a toast, e.g. 2 gives "iOS"
     * and the toast says the call was answered or refused there. An unlisted type shows no toast,
     * but the call still ends with -1.
     */
    Observer<AVChatOnlineAckEvent> onlineAckObserver = new Observer<AVChatOnlineAckEvent>() {
        @Override
        public void onEvent(AVChatOnlineAckEvent ackInfo) {
            AVChatSoundPlayer.getInstance().release();
            final int client = ackInfo.getClientType();
            String option = null;
            switch (client) {
                case 1:
                    option = "Android";
                    break;
                case 2:
                    option = "iOS";
                    break;
                case 4:
                    option = "Windows";
                    break;
                case 16:
                    option = "Web";
                    break;
            }

            if (option != null) {
                String text = ackInfo.getEvent() == AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE ? getString(R.string.Answer) : getString(R.string.refuse);
                Toast.makeText(CallHintActivity.this, "通话已在" + option + "端被" + text, Toast.LENGTH_SHORT).show();
            }
            callStateController.onCallEnded(-1);
        }

    };


    /**
     * Undoes what onCreate set up: stops sound, removes observers, clears the notice, releases the
     * wake lock and re-enables the keyguard, the last two only on the incoming path where they
     * were taken.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        LogUtils.d("Nick====>", "onDestroy");
        AVChatSoundPlayer.getInstance().release();

        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(loginStatusObserver, false);


        observeCallEvents(false);
        cancelCallNotification();

        if (wl != null) {
            System.out.println(getString(R.string.Release_wake_up_lock));
            wl.release();
            wl = null;
        }
        if (kl != null) {
            System.out.println(getString(R.string.Lock_the_keyboard_again));
            kl.reenableKeyguard();
        }

    }

    /**
     * Also reached through AVChatController as the CallListener callback; the zero transition
     * removes the exit animation.
     */
    @Override
    public void onCallFinished() {
        finish();
        overridePendingTransition(0, 0);   //去除activity 退出动画
    }

    /**
     * ************************************** 连接音视频服务器结果 ****************************************
     */

    protected void onConnectResult(final int auth_result) {
        if (auth_result == 200) {
            // 音视频服务器连接成功
            LogUtils.d("Nick", "CallHintActivity---onConnectServer success");
        } else if (auth_result == 101) {
            callStateController.onCallEnded(19);
        } else if (auth_result == 401) {
            callStateController.onCallEnded(10);
        } else if (auth_result == 417) {
            callStateController.onCallEnded(14);
        } else {
            callStateController.onCallEnded(10);
        }
    }

    /**
     * Static with a SoftReference to the activity, so a queued message does not hold the activity
     * strongly. Message 1 places the call only if the activity is still reachable, not finishing,
     * and sCallActive is still true.
     */
    private static class CallHintHandler extends Handler {
        private SoftReference<CallHintActivity> activityRef;

        CallHintHandler(CallHintActivity c) {
            activityRef = new SoftReference<>(c);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final CallHintActivity activity = activityRef.get();

            switch (msg.what) {

                case 1:
                    if (activity != null) {
                        //呼出方显示 拨打中。。
                        if (!activity.isFinishing()) {
                            if (sCallActive) {
                                activity.callStarted = true;


                                AVChatCallback<AVChatData> callback = new AVChatCallback<AVChatData>() {
                                    @Override
                                    public void onSuccess(AVChatData avChatData) {
                                        // Storing the chat id is what lets onHangupClick's close
                                        // button hang up a call already placed.
                                        App.setSingleCallId(avChatData.getChatId());
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        AVChatSoundPlayer.getInstance().release();
                                        // Shows the error for the code, ends with -1 and dismisses
                                        // the dialog.
                                        activity.callStateController.showCallError(code);
                                        activity.callStateController.onCallEnded(-1);
                                        // callDialog is always set here, because
                                        // startOutgoingCall creates it before queuing message 1.
                                        activity.callDialog.dismiss();
                                    }

                                    @Override
                                    public void onException(Throwable throwable) {
                                        // Clears the chatting flag set in onCreate, stops the tone
                                        // and dismisses the dialog.
                                        activity.callStateController.showToast(activity.getString(R.string.Network_anomaly));
                                        AVChatProfile.getInstance().setChatting(false);
                                        AVChatSoundPlayer.getInstance().release();

                                        activity.callDialog.dismiss();

                                    }
                                };

                                activity.callStateController.startCallWithInfo("1", activity.callInfo, callback);

                            }
                        }
                    }
                    break;
            }
        }
    }


    /**
     * Finishes the screen when the status code reports it won't log in again automatically;
     * onDestroy removes this observer.
     */
    private Observer<StatusCode> loginStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            onLoginStatus(status);
        }

        public void onLoginStatus(StatusCode code) {
            if (code.wontAutoLogin()) {
                onCallFinished();
            }
        }

    };

    /**
     * Called from onStop so a backgrounded call shows a notice; skipped once finish() has set
     * finished.
     */
    private void showCallNotification() {
        // 显示通话
        if (callNotificationHelper != null && !finished) {
            callNotificationHelper.updateCallNotification(true, this);
        }
    }

    private void cancelCallNotification() {
        if (callNotificationHelper != null) {
            callNotificationHelper.updateCallNotification(false, this);
        }
    }

    /**
     * Picks the missed-call text by whether the call type equals AVChatType.AUDIO's value;
     * anything else gets the video text.
     */
    private void showWaitingNotification() {
        if (callNotificationHelper != null) {
            if (AVChatType.AUDIO.getValue() == callInfo.getAudioOrVideo()) {
                callNotificationHelper.updateMissedCallNotification(true, getString(R.string.Just_for_your_voice));
            } else {
                callNotificationHelper.updateMissedCallNotification(true, getString(R.string.Just_to_see_you));
            }
        }
    }

    /**
     * Every exit, including onCallFinished, passes here, so the dialog never outlives the
     * activity.
     */
    @Override
    public void finish() {
        super.finish();
        finished = true;
        if (callDialog != null) {
            callDialog.dismiss();
        }

    }

    @Override
    protected void onStop() {
        // Leaving the foreground posts the ongoing-call notice unless the screen is finishing.
        super.onStop();
        showCallNotification();
        LogUtils.d("Nick====>", "onStop");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d("Nick====>", "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("Nick====>", "onResume");
    }
}
