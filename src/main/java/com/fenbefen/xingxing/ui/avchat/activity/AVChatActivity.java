/*
 * Runs the shared logic of a one-to-one audio/video call screen on top of the NIM AVChat SDK, and
 * leaves layout-specific reactions to concrete subclasses. Setup in initView creates the
 * presenters and the call controller, then registers a login-status observer. After that, SDK
 * callbacks drive the call: state, hang-up, other-client acknowledgements and control commands all
 * end up in AVChatController or in audio/video mode switches. In parallel, backend requests report
 * call start and end, follows and tips, and gold balance changes go to the peer as silent custom
 * notifications and come back as EventBus events. The lifecycle holds a screen wake lock while the
 * activity is in the foreground, shows the call notification when it is stopped, and reports the
 * call as ended on destroy.
 */
package com.fenbefen.xingxing.ui.avchat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.presenter.CallPresenter;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.AudioVideoEvent;
import com.fenbefen.xingxing.event.GoldEvent;
import com.fenbefen.xingxing.event.VideoEvent;
import com.fenbefen.xingxing.im.MessageHolder;
import com.fenbefen.xingxing.mode.AVCallInfo;
import com.fenbefen.xingxing.mode.AddTimeData;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.service.ChatService;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.ui.dialog.FourDigitPickerPopup;
import com.fenbefen.xingxing.ui.activity.AccountActivity;
import com.fenbefen.xingxing.ui.avchat.AVChatController;
import com.fenbefen.xingxing.ui.avchat.AVChatNotifier;
import com.fenbefen.xingxing.ui.avchat.AVChatProfile;
import com.fenbefen.xingxing.ui.avchat.AVChatSoundPlayer;
import com.fenbefen.xingxing.ui.avchat.AVChatVideoView;
import com.fenbefen.xingxing.utils.DateUtils;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.lemonsoft.lemonbubble.LemonBubble;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the layout reactions through the abstract hooks onCallStarted, updateGold,
 * showErrorMessage and onVideoEnabled; the controller calls back into onCallFinished, which
 * finishes the activity.
 */
public abstract class AVChatActivity extends BaseActivity implements AVChatController.CallListener {

    private CallPresenter callRepository;
    private UserPresenter blacklistRepository;

    public AVChatController callController;
    public PowerManager.WakeLock wakeLock;
    public AVChatNotifier avChatObserverManager;
    public AVChatVideoView videoManager;
    /**
     * Server-side call id; onDestroy passes it as a string to the end-of-call report.
     */
    public Long callId;
    /**
     * Call details (peer user id, caller id, meet and play type, role flag, tip price) that most
     * network, notification and service methods read without a null check, so it must be set
     * before they run.
     */
    public AVCallInfo callInfo;
    /**
     * True on the side that placed the call; onDestroy reads it to choose which user id to report
     * and then clears it.
     */
    public boolean callerSide = false;
    /**
     * Starts in audio-only mode; enableVideoMode and disableVideoMode keep this flag in step with
     * the SDK video state.
     */
    public boolean audioOnly = true;
    /**
     * Set while a video-switch request is outstanding in either direction; cleared when the peer
     * accepts or rejects, or when no dialog can be shown.
     */
    public boolean videoSwitchPending;
    /**
     * Set by finish() so that an onStop arriving after finishing does not show the call
     * notification again.
     */
    private boolean finished = false;
    /**
     * Lower tip bound chosen by the last showTipDialog call; onTipConfirmed checks the picked
     * amount against it.
     */
    public int minTip;

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {
        // Creation order matters: the controller needs this activity as its CallListener, and
        // callAccepted is reset before prepareCall so a new call never starts out as already
        // accepted.
        callRepository = new CallPresenter(this);
        blacklistRepository = new UserPresenter(this);
        callController = new AVChatController(this, this);
        callController.callAccepted.set(false);
        avChatObserverManager = new AVChatNotifier(this);

        // Registered here and unregistered in onDestroy, so the login-status observer lives
        // exactly as long as the activity.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);

        AVChatManager.getInstance().setSpeaker(true);
        callController.prepareCall();

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Counts below 60 go through String.format with the count as text; larger counts are treated
     * as seconds, turned into epoch milliseconds and formatted as a date, so a value of 90 becomes
     * 90000 ms.
     */
    public String formatDuration(int times) {
        String format;
        if (times < 60) {
            format = String.format(Locale.getDefault(), "", times + "");
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("", Locale.getDefault());
            format = simpleDateFormat.format(new Date(times * 1000));
        }
        return format;
    }

    /**
     * EventBus handler on the main thread; only events flagged as a gold change trigger a push of
     * the current balance to the peer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendP2PMsg(GoldEvent goldEvent) {
        if (goldEvent.isGoldChange()) {
            sendGoldUpdate();
        }
    }

    /**
     * Call duration value sent by onDestroy as callTime in the end-of-call report.
     */
    public long callTime;

    /**
     * Shows a progress bubble while the tip request runs. On success the returned data replaces
     * the app-wide common data, so the balance read by sendGoldUpdate already includes the
     * deduction.
     */
    public void sendTip(String callId, long callTime, int bananaNum) {
        LemonBubble.showRoundProgress(mContext, "");
        callRepository.sendChatRedPackage(callId, callTime, bananaNum, new ResultCallback() {
            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            public void handleSuccess(NetworkResult result) {
                LemonBubble.showRight(mContext, "", 1000);
                App.setCommonData(result.getData());
                sendGoldUpdate();
            }

            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            public void handleFailure(NetworkResult result) {
                LemonBubble.hide();
                // The result code arrives as a string and is parsed before the comparison, so a
                // non-numeric code would throw here; the -650 case is treated as insufficient
                // balance and opens the recharge screen.
                if (Integer.valueOf(result.getCode()) == -650) {
                    showToast("您的余额不足，请充值~");
                    openRecharge();
                }
            }

            @Override
            public void error(Throwable t, int code) {
                LemonBubble.hide();
                showToast("");
            }
        });
    }

    /**
     * Counterpart of sendGoldNotification: only AddTimeData with custom type "7" changes the shown
     * gold, and other types on this bus are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveGoldChange(AddTimeData timeData) {
        if (timeData.getCusType().equals("7")) {
            updateGold(timeData.getShowGold());
            LogUtils.d("reciveGoldChange=chenming=>", timeData.getShowGold());
        }
    }

    /**
     * Only one role in each meet type sends its balance: with meet type "3" it is the role "2"
     * side, otherwise the role "1" side. For example, meet type "1" with role "2" sends nothing.
     */
    public void sendGoldUpdate() {
        if ("3".equals(callInfo.getMeetType())) {
            if (callInfo.getRose().equals("2")) {
                AddTimeData addTimeData = new AddTimeData();
                addTimeData.setUserID(callInfo.getUserId());
                addTimeData.setCusType("7");
                // The balance is read from the common data that sendTip refreshed, then sent to
                // the peer and shown locally with the same value.
                addTimeData.setShowGold(App.getCommonData().getUser().getGold());
                sendGoldNotification(addTimeData);
                updateGold(App.getCommonData().getUser().getGold());
            }
        } else {
            if (callInfo.getRose().equals("1")) {
                AddTimeData addTimeData = new AddTimeData();
                addTimeData.setUserID(callInfo.getUserId());
                addTimeData.setCusType("7");
                addTimeData.setShowGold(App.getCommonData().getUser().getGold());
                sendGoldNotification(addTimeData);
                updateGold(App.getCommonData().getUser().getGold());
            }
        }

    }

    /**
     * Reports the outgoing call to the backend along with callInfo's message. Success hands the
     * result to the subclass's onCallStarted, and both failure paths surface an error through
     * showErrorMessage.
     */
    public void startTelephoneCall(String callId, String callTime, String bUserId, String aUserId,
                                   String workId, String playType, int mediaType) {
        callRepository.sendCallInvite(callId, callTime, bUserId, aUserId, workId, playType, mediaType, callInfo.getMessage(),
                new ResultCallback<NetworkResult>() {
                    @Override
                    public void success(NetworkResult result) {
                        handleSuccess(result);
                    }

                    public void handleSuccess(NetworkResult result) {
                        LogUtils.d("AVChatActivity", "AVChatActivity---startTelephone---success");
                        onCallStarted(result);
                    }

                    @Override
                    public void failed(NetworkResult result) {
                        handleFailure(result);
                    }

                    public void handleFailure(NetworkResult result) {
                        LogUtils.d("AVChatActivity", "AVChatActivity---startTelephone---failed" +
                                "--result-" + result.getErrMsg());
                        showErrorMessage(result.getMsg());
                    }

                    @Override
                    public void error(Throwable t, int code) {
                        LogUtils.d("AVChatActivity", "AVChatActivity---startTelephone---error" +
                                "--code-" + code);
                        showErrorMessage(getString(R.string.network_is_not_available));
                    }
                });
    }

    /**
     * Reports call status to the backend; only the success path does further work, and the failure
     * and error paths just log.
     */
    public void endTelephoneCall(String callId, String callTime, String status, String cause, String callerUser, String wyCause) {

        callRepository.reportCallStatus(callId, callTime, status, cause, callerUser, wyCause,
                new ResultCallback<NetworkResult>() {
                    @Override
                    public void success(NetworkResult result) {
                        handleSuccess(result);
                    }

                    public void handleSuccess(NetworkResult result) {
                        // Duration is a string of seconds that must parse as an integer; "125"
                        // becomes 125000 ms before FormatUtils.formatTime.
                        String callPrice = result.getData().getCallInfo().getCallPrice();
                        String time = result.getData().getCallInfo().getCallTime();
                        LogUtils.d("AVChatActivity", "AVChatActivity---endTelephone---success==" + callInfo.getPlayType());
                        LogUtils.d("AVChatActivity", "AVChatActivity---endTelephone---success-----"
                                + callPrice + "-----===" + time);

                        SessionTypeEnum sessionType = SessionTypeEnum.P2P;
                        // Only the caller sends the end-of-call summary message, so the peer does
                        // not receive a second copy from its own side.
                        if (callInfo.getCallerId().equals(App.getCommonData().getUser().getUserId())) {

                            // Play type "3" tags the summary with a REGALENDCALL extension and any
                            // other play type with ZCENDCALL; the extension is how receivers tell
                            // the two kinds of summary apart.
                            if ("3".equals(callInfo.getPlayType())) {

                                IMMessage richMessage = MessageBuilder.createTextMessage(callInfo.getUserId(),
                                        sessionType, "" + FormatUtils.formatTime(Integer.valueOf(time) * 1000) + "" + callPrice + "");
                                Map<String, Object> data = new HashMap<>();
                                data.put("REGALENDCALL", "rich");
                                richMessage.setRemoteExtension(data);
                                // Posting the same IMMessage as a MessageHolder lets local
                                // EventBus subscribers show the outgoing summary in this device's
                                // chat list.
                                NIMClient.getService(MsgService.class).sendMessage(richMessage, false);
                                EventBus.getDefault().post(new MessageHolder(richMessage));

                            } else {
                                IMMessage callerMessage = MessageBuilder.createTextMessage(callInfo.getUserId(),
                                        sessionType, "" + FormatUtils.formatTime(Integer.valueOf(time) * 1000) + "" + callPrice + "");
                                Map<String, Object> data = new HashMap<>();
                                data.put("ZCENDCALL", "caller");
                                callerMessage.setRemoteExtension(data);
                                NIMClient.getService(MsgService.class).sendMessage(callerMessage, false);
                                EventBus.getDefault().post(new MessageHolder(callerMessage));
                            }
                        }
                    }

                    @Override
                    public void failed(NetworkResult result) {
                        handleFailure(result);
                    }

                    public void handleFailure(NetworkResult result) {
                        LogUtils.d("AVChatActivity", "AVChatActivity---endTelephone---failed" +
                                "--result-" + result.getErrMsg());
                    }

                    @Override
                    public void error(Throwable t, int code) {
                        LogUtils.d("AVChatActivity", "AVChatActivity---endTelephone---error" +
                                "--code-" + code);
                    }
                });
    }

    /**
     * Follows the given user; the success bubble shows for 2000 ms, and a failed result is ignored
     * with no message.
     */
    public void addFocus(String focusId) {
        callRepository.addFocus(focusId, new ResultCallback() {
            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            public void handleSuccess(NetworkResult networkResult) {
                LogUtils.d("AVChatActivity", "AVChatActivity---addFocus---success");
                LemonBubble.showRight(mContext, "", 2000);
            }

            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            public void handleFailure(NetworkResult networkResult) {
            }

            @Override
            public void error(Throwable t, int code) {
                showToast("");
            }
        });

    }

    /**
     * Mirror of addFocus using the cancel-follow request, with the same feedback behaviour.
     */
    public void removeFocus(String focusId) {
        callRepository.cancelFocus(focusId, new ResultCallback() {
            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            public void handleSuccess(NetworkResult networkResult) {
                LemonBubble.showRight(mContext, "", 2000);
            }

            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            public void handleFailure(NetworkResult networkResult) {
            }

            @Override
            public void error(Throwable t, int code) {
                showToast("");
            }
        });
    }

    /**
     * Blocking is handed entirely to UserPresenter, which shows its own confirmation dialog.
     */
    public void addToBlacklist(String blackUserId) {
        blacklistRepository.showBlackUserDialog(blackUserId);
    }

    public void openRecharge() {
        AccountActivity.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Once the screen is no longer visible, the ongoing-call notification is shown so the user
        // can return; startObserving skips this after finish().
        startObserving();
    }

    /**
     * Every destroy reports the call with status "2", whether or not it was answered. The user id
     * sent is the current user on the calling side and the peer on the receiving side.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        String userId = "";
        if (callerSide) {
            callerSide = false;
            userId = App.getCommonData().getUser().getUserId();
        } else {
            userId = callInfo.getUserId();
        }

        endTelephoneCall(callId + "", callTime + "", "2",
                "", userId, "");
        // Teardown mirrors initView and closes out the call: the login observer is removed, the
        // shared profile no longer counts as chatting, and ChatService is stopped.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, false);
        AVChatProfile.getInstance().setChatting(false);
        setChatServiceRunning(false);
    }

    // 关闭会话
    public void closeSession(int exitCode) {
        // Order: the controller ends the call first, then the notification is removed and the
        // failure message for the exit code is shown. An open tip dialog is dismissed last so it
        // does not outlive the call.
        callController.onCallEnded(exitCode);
        stopObserving();
        callController.showCallFailure(exitCode);



        if (tipDialog != null) {
            tipDialog.dismiss();
        }

        LogUtils.d("AVChatActivity", "AVChatActivity---close session -> " + AvChatCodeNames.codeToName(exitCode));
    }

    /**
     * 屏蔽back
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void showToast(String toastContent) {
        Toast.makeText(this, toastContent, Toast.LENGTH_SHORT).show();
    }

    /**
     * **************************** 监听 ****************************
     */

    // 注册监听

    public void registerObservers(boolean register, final Activity context) {
        // Pass true to subscribe and false to unsubscribe; all four observers use the same flag,
        // so calls must come in matching pairs.
        AVChatManager.getInstance().observeAVChatState(avChatStateObserver, register);
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, register);
        AVChatManager.getInstance().observeOnlineAckNotification(onlineAckObserver, register);

        //音视频切换观察（可选）
        Observer<AVChatControlEvent> callControlObserver = AvChatEventObserver.create(this, context);
        AVChatManager.getInstance().observeControlNotification(callControlObserver, register);
    }

    /**
     * 监听对方响应
     */
    Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent avChatHangUpInfo) {
            // Fires when the peer hangs up: ringing stops, the call ends with exit code 2, and the
            // notification is cleared.
            AVChatSoundPlayer.getInstance().release();
            Toast.makeText(AVChatActivity.this, "---对方挂断了通话---", Toast.LENGTH_SHORT).show();
            callController.onCallEnded(2);
            stopObserving();
        }
    };

    /**
     * 全局监听对方接听响应
     */
    Observer<AVChatOnlineAckEvent> onlineAckObserver = new Observer<AVChatOnlineAckEvent>() {
        @Override
        public void onEvent(AVChatOnlineAckEvent ackInfo) {
            AVChatSoundPlayer.getInstance().release();

            //对方其他端响应信息
            String client = null;
            // Builds a client label for the toast; any client type not listed leaves the label
            // null, which suppresses the toast, but the call is ended with -1 in every case.
            switch (ackInfo.getClientType()) {
                case 1:
                    client = "Android";
                    break;
                case 2:
                    client = "";
                    break;
                case 4:
                    client = "Windows";
                    break;
                case 16:
                    client = "Web";
                    break;
                default:
                    break;
            }

            if (client != null) {
                String option = ackInfo.getEvent() == AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE ? "" : "";
                Toast.makeText(AVChatActivity.this, "" + client + "" + option, Toast.LENGTH_SHORT).show();
            }
            callController.onCallEnded(-1);
        }
    };

    Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // Once the SDK reports that it will not log back in automatically, the call screen
            // closes instead of waiting on a dead session.
            if (code.wontAutoLogin()) {
                AVChatActivity.this.finish();
            }
        }
    };

    // 处理音视频控制指令
    void handleControlCommand(Activity context, AVChatControlEvent netCallControlNotification) {
        // Each command is the counterpart of one this activity sends: 5 comes from
        // requestSwitchToVideo, 6 and 7 from onAcceptVideoSwitch and onRejectVideoSwitch, and 8
        // from requestSwitchToAudio.
        switch (netCallControlNotification.getControlCommand()) {
            // 音视频切换
            case 4:
                showToast("对方关闭了视频");
                break;
            case 7:
                videoSwitchPending = false;
                Toast.makeText(this, R.string.avchat_switch_video_reject, Toast.LENGTH_SHORT).show();
                break;
            case 6:
                videoSwitchPending = false;
                enableVideoMode();
                break;
            case 5:
                videoSwitchPending = true;
                //对方请求切换视频。一般弹框询问
                LogUtils.d("====>", "对方请求切换音频到视频");
                DialogHelper videoReDialog = new DialogHelper(context);
                // If the activity is already finishing, no dialog can be shown, so the pending
                // flag is cleared and the request is left unanswered.
                if (context.isFinishing()) {
                    videoSwitchPending = false;
                } else {
                    videoReDialog.showConfirm("对方请求与您视频聊天"
                            , AvChatOkClickListener.create(this), AvChatCancelClickListener.create(this));
                }

                break;
            case 8:
                showToast("对方关闭了视频聊天");
                disableVideoMode();
                break;
            default:
                break;
        }
    }

    /**
     * Dialog cancel path: it clears the pending request and tells the peer with command 7, which
     * the peer handles as a rejection toast.
     */
    void onRejectVideoSwitch(DialogInterface d, int w) {
        d.dismiss();
        videoSwitchPending = false;
        //拒绝视频切换
        AVChatManager.getInstance().sendControlCommand(App.getSingleCallId(), (byte) 7, null);
    }

    /**
     * Dialog confirm path: it replies with command 6 before switching locally, so both sides move
     * to video; the peer's handler turns 6 into enableVideoMode.
     */
    void onAcceptVideoSwitch(DialogInterface d, int w) {
        //同意视频切换
        AVChatManager.getInstance().sendControlCommand(App.getSingleCallId(), (byte) 6, null);
        enableVideoMode();
        d.dismiss();
    }

    /**
     * Video is enabled in the SDK before the preview starts; then the subclass hook runs, the
     * cover is hidden, and the audio-only flag is cleared.
     */
    public void enableVideoMode() {
        AVChatManager.getInstance().enableVideo();
        AVChatManager.getInstance().startVideoPreview();
        onVideoEnabled();
        videoManager.hideCover();
        audioOnly = false;
    }

    /**
     * Reverse order of enableVideoMode: the preview stops before video is disabled, the cover is
     * shown again, and the call returns to audio-only.
     */
    public void disableVideoMode() {
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        videoManager.showCover();
        audioOnly = true;
    }

    /**
     * 主动请求切换到语音
     */
    public void requestSwitchToAudio() {
        // Local video is dropped only after the SDK confirms command 8 was sent; on failure or
        // exception the call stays in video and the attempt is only logged.
        AVChatManager.getInstance().sendControlCommand(App.getSingleCallId(), (byte) 8, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtils.d("AVChatActivity", "videoSwitchAudio onSuccess");
                disableVideoMode();
            }

            @Override
            public void onFailed(int code) {
                LogUtils.d("AVChatActivity", "videoSwitchAudio onFailed");
            }

            @Override
            public void onException(Throwable exception) {
                LogUtils.d("AVChatActivity", "videoSwitchAudio onException");
            }
        });
    }


    /**
     * 主动请求切换到视频
     */
    public void requestSwitchToVideo() {
        // The flag is set before sending and is cleared only when the peer answers with 6 or 7; a
        // send failure only logs and leaves it set.
        videoSwitchPending = true;
        AVChatManager.getInstance().sendControlCommand(App.getSingleCallId(), (byte) 5, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }

            @Override
            public void onFailed(int code) {
                LogUtils.d("AVChatActivity", "requestSwitchToVideo onFailed" + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtils.d("AVChatActivity", "requestSwitchToVideo onException" + exception);

            }
        });
    }

    // 处理连接服务器返回结果
    protected void handleConnectResult(int auth_result) {
        // Called from onJoinedChannel with the join result; 200 only logs, and each other code
        // ends the call with a matching exit code, with unlisted codes falling back to 10 as 401
        // does.
        if (auth_result == 200) {
            Log.d("AVChatActivity", "AVChatActivity---onConnectServer success");
        } else if (auth_result == 101) {
            callController.onCallEnded(19);
        } else if (auth_result == 401) {
            callController.onCallEnded(10);
        } else if (auth_result == 417) {
            callController.onCallEnded(14);
        } else {
            callController.onCallEnded(10);
        }
    }

    /**
     * Registered and removed through registerObservers. Most callbacks only log; the ones that act
     * end the call, post EventBus events for the subclass UI, or run the poor-network timer.
     */
    AVChatStateObserver avChatStateObserver = new AVChatStateObserver() {

        @Override
        public void onTakeSnapshotResult(String account, boolean success, String file) {
            Log.d("AVChatActivity", "AVChatActivity---onAVRecordingCompletion---account-" + account
                    + "---success-" + success + "---file-" + file);
        }

        @Override
        public void onConnectionTypeChanged(int netType) {
            Log.d("AVChatActivity", "AVChatActivity---onConnectionTypeChanged---netType-" + netType);
            // Network type 70 is treated like a server disconnect: hang up, then close the session
            // with exit code 2.
            switch (netType) {
                case 70:
                    callController.onHangUpClicked();
                    closeSession(2);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onAVRecordingCompletion(String account, String filePath) {
            Log.d("AVChatActivity", "AVChatActivity---onAVRecordingCompletion---account-" + account
                    + "---filePath-" + filePath);
        }

        @Override
        public void onAudioRecordingCompletion(String filePath) {
            Log.d("AVChatActivity", "AVChatActivity---onAudioRecordingCompletion---filePath-" + filePath);
        }

        @Override
        public void onLowStorageSpaceWarning(long availableSize) {
            Log.d("AVChatActivity", "AVChatActivity---onLowStorageSpaceWarning---availableSize-" + availableSize);
        }

        @Override
        public void onFirstVideoFrameAvailable(String account) {
            Log.d("AVChatActivity", "AVChatActivity---onFirstVideoFrameAvailable---account" + account);
        }

        @Override
        public void onVideoFpsReported(String account, int fps) {
            Log.d("AVChatActivity", "AVChatActivity---onVideoFpsReported---account-" + account + "---fps-" + fps);
        }

        @Override
        public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
            return false;
        }

        @Override
        public void onLeaveChannel() {
            Log.d("AVChatActivity", "AVChatActivity---onLeaveChannel---");

        }

        @Override
        public void onJoinedChannel(int code, String audioFile, String videoFile, int i) {
            Log.d("AVChatActivity", "AVChatActivity---onJoinedChannel");
            handleConnectResult(code);
        }

        @Override
        public void onUserJoined(String account) {
            Log.d("AVChatActivity", "AVChatActivity---onUserJoined---" + account);
            // Posts VideoEvent 1 then 3 in that order for subscribers elsewhere in the app when
            // the peer joins the channel.
            VideoEvent videoEvent = new VideoEvent(1);
            EventBus.getDefault().post(videoEvent);
            VideoEvent videoEvent2 = new VideoEvent(3);
            EventBus.getDefault().post(videoEvent2);
        }

        @Override
        public void onUserLeave(String account, int event) {
            Log.d("AVChatActivity", "AVChatActivity---onUserLeave---" + account);
            // Peer leaving is not handled here; it is forwarded as AudioVideoEvent -1 for
            // subscribers to react to.
            EventBus.getDefault().post(new AudioVideoEvent(-1));
        }

        @Override
        public void onProtocolIncompatible(int status) {
            LogUtils.d("AVChatActivity", "AVChatActivity---onProtocolIncompatible");
        }

        @Override
        public void onDisconnectServer() {
            LogUtils.d("AVChatActivity", "AVChatActivity---onDisconnectServer");
            // Hang-up comes before closeSession so the controller has already sent the hang-up
            // when the session is torn down.
            callController.onHangUpClicked();
            closeSession(2);
        }

        @Override
        public void onNetworkQuality(String s, int i, AVChatNetworkStats avChatNetworkStats) {
            // The flag makes the 35 s timer start only once per stretch of quality 3. Any other
            // quality cancels it and resets the flag, so the call ends only if quality 3 is
            // reported for the whole 35 s.
            if (i == 3 && !poorNetworkWarned) {
                poorNetworkTimer.start();
                poorNetworkWarned = true;
            } else if (i != 3) {
                poorNetworkTimer.cancel();
                poorNetworkWarned = false;
            }
        }

        @Override
        public void onCallEstablished() {
            LogUtils.d("AVChatActivity", "AVChatActivity---onCallEstablished");
            // Marks the call as accepted in the controller, then posts VideoEvent 2 and 4 in that
            // order.
            callController.callAccepted.set(true);
            VideoEvent videoEvent = new VideoEvent(2);
            EventBus.getDefault().post(videoEvent);
            VideoEvent videoEvent2 = new VideoEvent(4);
            EventBus.getDefault().post(videoEvent2);
        }

        @Override
        public void onDeviceEvent(int code, String desc) {
            LogUtils.d("AVChatActivity", "AVChatActivity---onDeviceEvent");
        }

        @Override
        public void onFirstVideoFrameRendered(String user) {
            LogUtils.d("AVChatActivity", "AVChatActivity---onFirstVideoFrameRendered");

        }

        @Override
        public void onVideoFrameResolutionChanged(String s, int i, int i1, int i2) {
            LogUtils.d("AVChatActivity", "AVChatActivity---onVideoFrameResolutionChanged");

        }

        @Override
        public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
            LogUtils.d("AVChatActivity", "AVChatActivity---onAudioFrameFilter");
            return false;
        }

        @Override
        public void onAudioDeviceChanged(int i) {
            LogUtils.d("AVChatActivity", "AVChatActivity---onAudioDeviceChanged-device-" + i);

        }

        @Override
        public void onReportSpeaker(Map<String, Integer> map, int i) {
            LogUtils.d("AVChatActivity", "AVChatActivity---onReportSpeaker---mixedEnergy-" + i);

        }

        @Override
        public void onAudioMixingEvent(int event) {
            LogUtils.d("AVChatActivity", "AVChatActivity---onAudioMixingEvent---event-" + event);

        }

        @Override
        public void onSessionStats(AVChatSessionStats sessionStats) {

        }

        @Override
        public void onLiveEvent(int event) {

        }
    };

    /**
     * Subclass hook that receives the backend result of a successful call invite.
     */
    public abstract void onCallStarted(NetworkResult networkResult);

    public abstract void updateGold(String gold);

    /**
     * Shows the ongoing-call notification through the notifier unless the notifier is missing or
     * finish() has already run.
     */
    public void startObserving() {
        if (avChatObserverManager != null && !finished) avChatObserverManager.updateCallNotification(true, this);
    }

    public void stopObserving() {
        if (avChatObserverManager != null) {
            avChatObserverManager.updateCallNotification(false, this);
        }
    }

    public abstract void showErrorMessage(String result);

    @Override
    public void finish() {
        super.finish();
        // The flag is set on finish so the onStop that follows does not put the call notification
        // back.
        finished = true;
    }

    @Override
    public void onCallFinished() {
        // Controller callback when the call is over; it just closes the screen.
        finish();
    }

    public abstract void onVideoEnabled();

    /**
     * Poor-network countdown: 35000 ms total with ticks every 1000 ms, started and cancelled by
     * onNetworkQuality. When it runs out it hangs up, ends the call with exit code 19 and stops
     * any sound.
     */
    private CountDownTimer poorNetworkTimer = new CountDownTimer(35000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished == 25) {
                showToast("");
            }
        }

        @Override
        public void onFinish() {
            showToast("");
            callController.onHangUpClicked();
            callController.onCallEnded(19);
            AVChatSoundPlayer.getInstance().release();
        }
    };
    private FourDigitPickerPopup tipDialog;
    private boolean poorNetworkWarned;

    /**
     * Voice calls use the voice tip range and all other media types use the video range. A random
     * value in that range is shown as the suggested tip, and the lower bound is kept in minTip for
     * the confirm check.
     */
    public void showTipDialog(String gold, int state, String call_id, long timeMillis) {
        String s;
        if (state == AVChatType.AUDIO.getValue()) {
            minTip = App.getCommonData().getVoiceMinTip();
            int randomInRange = DateUtils.randomInRange(minTip, App.getCommonData().getVoiceMaxTip());
            s = String.valueOf(randomInRange);
        } else {
            minTip = App.getCommonData().getVideoMinTip();
            int randomInRange = DateUtils.randomInRange(minTip, App.getCommonData().getVideoMaxTip());
            s = String.valueOf(randomInRange);
        }
        // Each call creates a new dialog and stores it in tipDialog, so closeSession and
        // onTipConfirmed act on the most recent one.
        tipDialog = new FourDigitPickerPopup(this);
        tipDialog.setTitleText("");
        LogUtils.d("AVChatActivity", "AVChatActivity---tipValue" + s);
        tipDialog.setNumber(s);
        tipDialog.setPublishListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTipConfirmed(gold, state, call_id, timeMillis);
            }
        });
        tipDialog.show();
    }

    /**
     * Checks are ordered: the minimum first, which keeps the dialog open, then the balance. With
     * minTip 10 and a balance of "20", picking 5 shows the minimum toast, picking 30 opens
     * recharge, and picking 15 sends the tip.
     */
    private void onTipConfirmed(String gold, int state, String call_id, long timeMillis) {
        int selectValue = tipDialog.getNumber();
        if (selectValue < minTip) {
            Toast.makeText(mContext, "最小打赏金额不能小于" + minTip + "", Toast.LENGTH_SHORT).show();
        } else if (Integer.valueOf(App.getCommonData().getUser().getGold()) < selectValue) {
            tipDialog.dismiss();
            Toast.makeText(this, "余额不足请充值", Toast.LENGTH_SHORT).show();
            openRecharge();
        } else {
            sendTip(call_id, timeMillis, selectValue);
            tipDialog.dismiss();
        }
    }

    /**
     * The tip amount is stored as the image's tag so that flyRewardToProfit can add it to the
     * running total when the first animation ends.
     */
    public void showFloatingReward(Bitmap newBitmap, long redMoney, RelativeLayout rl, final TextView profitTV) {
        final ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(newBitmap);
        imageView.setTag(redMoney);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The image starts centred in the layout, which is the starting point flyRewardToProfit
        // assumes when it computes the flight towards the profit text.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(imageView, lp);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(3000);
        animationSet.setFillAfter(true);

        // Grows from 10% to full size around the view's bottom-right corner while it fades in.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1f, 0.1f,
                1f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 1f);
        scaleAnimation.setDuration(2000);
        scaleAnimation.setFillAfter(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setFillAfter(true);

        // Math.random() is in [0, 1), so the start X is in (0, 1] of the parent width; the image
        // enters from a random point to the right and 0.75 of the parent height above, and ends at
        // its centred place.
        float nextLeft = (float) (Math.random() * -1 + 1);
        float nextTop = (float) -0.75;
        final TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, nextLeft,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, nextTop,
                Animation.RELATIVE_TO_PARENT, 0);
        translateAnimation.setDuration(2000);
        translateAnimation.setFillBefore(true);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);

        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The second stage starts only after this set ends, so the total is updated at the
                // moment the image starts flying towards it.
                flyRewardToProfit(profitTV, imageView, translateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(animationSet);
    }

    private void flyRewardToProfit(TextView profitTV, final ImageView imageView, TranslateAnimation translateAnimation) {
        translateAnimation.cancel();
        // Both tags must already hold Long values; the profit view's tag is the running total. For
        // example, a total of 100 plus a tip of 20 stores 120 as both text and tag.
        long luckBagMoney = (long) profitTV.getTag();
        long tipValue = (long) imageView.getTag();
        final long lastMoney = luckBagMoney + tipValue;
        final String lastStr = String.format(Locale.CHINA, "", "", FormatUtils.formatMoney(String.valueOf(lastMoney)));
        profitTV.setText(lastStr);
        profitTV.setTag(lastMoney);
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.1f, 1f,
                0.1f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 1f);
        scaleAnimation.setDuration(2000);
        scaleAnimation.setFillAfter(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setFillAfter(true);

        Rect rectFAbs = new Rect();
        profitTV.getGlobalVisibleRect(rectFAbs);

        // Offset from the screen centre to the profit view's horizontal centre, minus half the
        // image width. With centerX 900, screen width 1080 and an image 120 wide, the offset is
        // 900 - 540 - 60 = 300.
        float tranToXValue = rectFAbs.centerX() - App.screenWidth / 2 - imageView.getWidth() / 2;

        // Vertical offset to the profit view's top edge on the same basis: with top 200, screen
        // height 1920 and an image 120 high, the offset is 200 - 960 - 60 = -820.
        float tranToYValue = rectFAbs.top - App.screenHeight / 2 - imageView.getHeight() / 2;

        Log.d("AVChatActivity", "diffLeft--" + tranToXValue + "---diffTop" + tranToYValue);
        TranslateAnimation tAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                Animation.ABSOLUTE, tranToXValue,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.ABSOLUTE, tranToYValue);
        tAnimation.setDuration(2000);
        tAnimation.setFillAfter(true);

        // Shrinks around the bottom-right corner and fades out while moving by the absolute
        // offsets, so the image seems to drop into the profit text.
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(tAnimation);

        animationSet.setDuration(3000);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the image arrives, the profit text plays a shake animation.
                Animation shake = AnimationUtils.loadAnimation(AVChatActivity.this, R.anim.luck_bag_shake); //加载动画资源文件
                profitTV.startAnimation(shake); //给组件播放动画效果
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(animationSet);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wake lock is held only while the activity is in the foreground; it is taken on
        // resume and released on pause.
        acquireWakeLock();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseWakeLock();
    }

    private void acquireWakeLock() {
        // The null check avoids a second lock if onResume runs again without a release in between.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // A full wake lock keeps the screen and keyboard lit during the call; the tag uses the
            // runtime subclass name.
            wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, getClass().getCanonicalName());
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        // Release only when the lock is actually held, and null the field so the next onResume
        // makes a new one.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * The intent carries the tip price parsed from callInfo's bananaNum, which must be numeric.
     * The same intent type starts or stops ChatService depending on the flag.
     */
    public void setChatServiceRunning(boolean isRunning) {
        Intent intent = new Intent(mContext, ChatService.class);
        intent.putExtra("tipPrice", Integer.valueOf(callInfo.getBananaNum()));
        if (isRunning) {
            startService(intent);
        } else {
            stopService(intent);
        }
    }

    public void sendGoldNotification(AddTimeData addTimeData) {

        CustomNotification notification = new CustomNotification();
        CustomNotificationConfig config = new CustomNotificationConfig();
        // Push and unread count are turned off, so the peer gets the notification silently without
        // a badge.
        config.enablePush = false;
        config.enableUnreadCount = false;
        notification.setConfig(config);
        notification.setSessionId(callInfo.getUserId());
        notification.setSessionType(SessionTypeEnum.P2P);
        Gson gson = new Gson();
        // The gold data goes to the peer as Gson JSON in the notification's APNs text field,
        // addressed by the peer's user id in a P2P session.
        notification.setApnsText(gson.toJson(addTimeData));
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);

    }
}
