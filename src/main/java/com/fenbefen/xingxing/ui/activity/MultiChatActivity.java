/*
 * Base screen for a live audio or video call: it listens to the AV chat SDK, reports call steps to
 * the server through the call presenter, and runs the reward, added-time and lucky-bag animations.
 * initView creates the presenters and the controller and registers the SDK observers; onDestroy
 * unregisters them with the same calls. SDK callbacks set the static flags, post VideoEvent and
 * TimeEvent messages on EventBus, and hand call endings to the controller through onCallEnded. A
 * 35 s countdown, started by poor network reports, ends the call if quality does not recover.
 * onResume and onPause hold and release a screen wake lock.
 */
package com.fenbefen.xingxing.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.TimeEvent;
import com.fenbefen.xingxing.event.VideoEvent;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.presenter.CallPresenter;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.service.MRServer;
import com.fenbefen.xingxing.ui.avchat.AVChatController;
import com.fenbefen.xingxing.ui.avchat.AVChatProfile;
import com.fenbefen.xingxing.ui.avchat.AVChatSoundPlayer;
import com.fenbefen.xingxing.ui.avchat.activity.AvChatCodeNames;
import com.fenbefen.xingxing.ui.dialog.FourDigitPickerPopup;
import com.fenbefen.xingxing.utils.DateUtils;
import com.fenbefen.xingxing.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

public class MultiChatActivity extends BaseActivity implements AVChatController.CallListener {

    /**
     * Static, so it is shared by every instance and read by onCallEstablished's log; it is set
     * only outside the code shown here.
     */
    public static int dialingState;
    private CallPresenter callApi;
    private UserPresenter userService;
    public AVChatController avChatView;
    /**
     * Static flag set true by onCallEstablished and reset to false in each initView, so a new
     * screen never inherits the previous call's state.
     */
    public static boolean callEstablished = false;
    /**
     * Static; true after onUserJoined and false again after onUserLeave.
     */
    public static boolean remoteUserJoined = false;//是否进入相应直播间
    /**
     * Static call type compared against AVChatType values; onCallEstablished posts the extra video
     * events only when it equals AVChatType.VIDEO.
     */
    public static int audioOrVideoState;//音频或视频类型
    /**
     * Held as a field so endSession can dismiss a reward dialog that is still open when the call
     * ends.
     */
    public FourDigitPickerPopup selectNumberDialog;
    public String chatId;
    private PowerManager.WakeLock wakeLock;
    public long callDuration;
    /**
     * Written by showRewardDialog for the current call type and read later by onRewardConfirmed,
     * so the dialog must be shown before a pick is checked.
     */
    public int minRewardTip;//打赏的最小值
    private String tipValue;
    /**
     * Guards connectTimer so that repeated quality-3 reports do not restart the countdown from 35
     * s.
     */
    private boolean timerStarted ;
    /**
     * endSession sets it to false; it is atomic, so a read from another thread sees that write.
     */
    public AtomicBoolean sessionActive = new AtomicBoolean(false);

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Receives call state from the SDK once registerObservers(true) runs. Only channel joins, user
     * join or leave, network quality and call establishment do any work; every other callback is
     * empty. The two frame filters return false.
     */
    AVChatStateObserver avChatStateObserver = new AVChatStateObserver() {
        @Override
        public void onJoinedChannel(int code, String audioFile, String videoFile, int i) {
            // The join code decides whether the call goes on or ends; see handleConnectResult.
            handleConnectResult(code);
        }

        @Override
        public void onUserJoined(String account) {
            Log.d("Jordan","用户加入频道 -> "+ account);
            // The numbered VideoEvents posted below are read by EventBus subscribers outside this
            // class; the order 5, then 7 is kept as posted.
            remoteUserJoined = true;

            VideoEvent videoEvent = new VideoEvent(5);
            EventBus.getDefault().post(videoEvent);

            VideoEvent videoEvent2 = new VideoEvent(7);
            EventBus.getDefault().post(videoEvent2);
        }

        @Override
        public void onUserLeave(String account, int event) {
            Log.d("Jordan","用户离开频道 -> "+ account+ "---event---" + event);
            remoteUserJoined = false;

            // Only event -1 ends the screen, and only when the context is a MultiAudioActivity,
            // which closes with the connection-timeout text. Other leave events just clear
            // remoteUserJoined.
            if (event == -1){
                if (mContext instanceof MultiAudioActivity){
                    ((MultiAudioActivity)mContext).exitWithMessage(MultiChatActivity.this.getString(R.string.Call_connection_timeout));
                }
            }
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
        public void onNetworkQuality(String user, int quality, AVChatNetworkStats stats) {
            LogUtils.debug(getClass().getSimpleName(),"onNetworkQuality===>" + user + "===>" + quality);

            // Quality 3 starts the 35 s countdown once. Another 3 while it is running leaves it
            // going. Any other report cancels it and clears the flag.
            if (quality == 3 && !timerStarted) {
                connectTimer.start();
                timerStarted = true;
            } else if (quality != 3) {
                connectTimer.cancel();
                timerStarted = false;
            }
        }

        @Override
        public void onCallEstablished() {
            Log.d("Jordan","onCallEstablished---audioOrVideoState" + audioOrVideoState + "---dialingState-" + dialingState);
            // Event 9 is posted for every call type; events 6 and 8 follow only for video calls.
            callEstablished = true;


            VideoEvent videoEvent3 = new VideoEvent(9);
            EventBus.getDefault().post(videoEvent3);

            if (audioOrVideoState == AVChatType.VIDEO.getValue()){
                VideoEvent videoEvent = new VideoEvent(6);
                EventBus.getDefault().post(videoEvent);

                VideoEvent videoEvent2 = new VideoEvent(8);
                EventBus.getDefault().post(videoEvent2);

            }
        }

        @Override
        public void onDeviceEvent(int i, String s) {

        }

        @Override
        public void onConnectionTypeChanged(int i) {

        }

        @Override
        public void onAVRecordingCompletion(String account, String filePath) {

        }

        @Override
        public void onAudioRecordingCompletion(String filePath) {

        }

        @Override
        public void onLowStorageSpaceWarning(long availableSize) {

        }

        @Override
        public void onFirstVideoFrameAvailable(String account) {

        }

        @Override
        public void onVideoFpsReported(String account, int fps) {

        }

        @Override
        public void onFirstVideoFrameRendered(String user) {

        }

        @Override
        public void onVideoFrameResolutionChanged(String user, int width, int height, int rotate) {

        }

        @Override
        public void onTakeSnapshotResult(String account, boolean success, String file) {

        }

        @Override
        public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
            return false;
        }

        @Override
        public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
            return false;
        }

        @Override
        public void onAudioDeviceChanged(int device) {

        }

        @Override
        public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {

        }

        @Override
        public void onAudioMixingEvent(int event) {

        }

        @Override
        public void onSessionStats(AVChatSessionStats sessionStats) {

        }

        @Override
        public void onLiveEvent(int event) {

        }
    };

    /**
     * Raw Observer cast to AVChatCommonEvent. On a remote hang-up it stops the dialing tone first
     * and then ends the session with exit code 2.
     */
    Observer<AVChatCommonEvent> hangUpObserver = new Observer() {
        @Override
        public void onEvent(Object o) {
            handleHangUp((AVChatCommonEvent)o);
        }

        public void handleHangUp(AVChatCommonEvent avChatHangUpInfo) {
            AVChatSoundPlayer.getInstance().release();//释放拨号音
            endSession(2);

        }

    };

    // 被叫方在线端的响应通知
    Observer<AVChatOnlineAckEvent> onlineAckObserver = new Observer<AVChatOnlineAckEvent>() {
        @Override
        public void onEvent(AVChatOnlineAckEvent ackInfo) {
            AVChatSoundPlayer.getInstance().release();//释放拨号音
            String client = null;
            switch (ackInfo.getClientType()) {
                case 1:
                    client = "Android";
                    break;
                case 2:
                    client = "iOS";
                    break;
                case 4:
                    client = "Windows";
                    break;
                case 16:
                    client = "Web";
                    break;
            }
            if (client != null && ackInfo.getEvent() != AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE) {
            }
            avChatView.onCallEnded(-1);
        }
    };

    /**
     * Closes the screen when the login status reports that it will not log in again on its own. It
     * is registered in initView and removed in onDestroy.
     */
    Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            handleStatus(statusCode);
        }

        public void handleStatus(StatusCode statusCode) {
            if (statusCode.wontAutoLogin()) {
                finish();
            }
        }
    };

    /**
     * Runs 35000 ms with a tick every 1000 ms. It is started and cancelled only from
     * onNetworkQuality, and it is a field, so one timer serves the whole screen.
     */
    private CountDownTimer connectTimer = new CountDownTimer(35000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished == 25){
                showToast("通话质量差");
            }
        }

        @Override
        public void onFinish() {
            // On expiry the call is hung up through the controller, marked ended with code 19, and
            // the dialing tone is released, in that order.
            showToast("连接超时");

            avChatView.onHangUpClicked();
            avChatView.onCallEnded(19);
            AVChatSoundPlayer.getInstance().release();//释放拨号音
        }
    };

    @Override
    public void initView() {
        // Presenters are created before the controller and observers, because SDK callbacks that
        // arrive right after registration may lead into code that uses them.
        callApi = new CallPresenter(this);
        userService = new UserPresenter(this);
        callEstablished = false;
        // The controller gets this activity both as context and as its CallListener;
        // onCallFinished is the callback it can use.
        avChatView = new AVChatController(this,this);
        // Audio is routed to the loudspeaker from the start of every call.
        AVChatManager.getInstance().setSpeaker(true);

        registerObservers(true);

        // Paired with the matching false call in onDestroy; leaving it registered would keep this
        // activity referenced after it closes.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);
    }

    /**
     * 启动MRServer服务
     */
    public synchronized void startMRService(String state){
        Intent intent = new Intent(this, MRServer.class);
        intent.putExtra("state", state);

        startService(intent);
    }

    /**
     * 关闭MRServer服务
     */
    public synchronized void stopMRService(){

        // A fresh Intent to the same class is enough for stopService to find the running service.
        Intent intent = new Intent(this, MRServer.class);
        stopService(intent);
    }
    // 界面更新 ============================================================================================================================

    // 获取性别
    public String getSexText(String sex){
         return sex.equals("1") ? "男" : "女";
    }

    //通话计时时间转换

    public String formatDuration(int seconds) {
         String formattedTime;
         // 不足一分钟显示秒钟
        if (seconds < 60) {
            formattedTime = String.format(Locale.getDefault(), "%ss", seconds + "");
        } else {
            SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
            // UTC is set so that the device's time zone offset cannot shift the minutes and
            // seconds taken from the epoch-based Date.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            formattedTime = format.format(new Date(seconds * 1000));
        }
        return formattedTime;

    }
    /**
     * Builds a green "+N s" label and a yellow "-N" cost label from the shared common data, adds
     * them to the container according to code, then fades and lifts the whole container. Code 1
     * adds both labels, code 2 adds only the time label, and any other code adds nothing but still
     * runs the animation.
     */
    public void showAddTimeAnimation(final RelativeLayout mAddRl,int code) {
                        // 动画
        final TextView mAddTimeTV = new TextView(this);
        TextView mBananaTV = new TextView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(),R.mipmap.time_time,null);
        // Compound drawables are drawn only after bounds are set; the intrinsic minimum size keeps
        // the icon at its natural size.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());

        mAddTimeTV.setText(" +" + App.getCommonData().getAddTime() + "s");
        mAddTimeTV.setCompoundDrawables(drawable,null,null,null);
        mAddTimeTV.setTextColor(Color.GREEN);
        mAddTimeTV.setTextSize(15.0f);
        mAddTimeTV.setGravity(Gravity.END);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.setMargins(0, 20, 20, 20);
        mAddTimeTV.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Drawable drawable2 = ResourcesCompat.getDrawable(getResources(),R.mipmap.time_banana,null);
        drawable2.setBounds(0,0,drawable2.getMinimumWidth(),drawable2.getMinimumHeight());

        mBananaTV.setCompoundDrawables(drawable2,null,null,null);
        mBananaTV.setTextColor(Color.YELLOW);
        mBananaTV.setTextSize(15.0f);
        mBananaTV.setGravity(Gravity.END);
        mBananaTV.setText(" -" + App.getCommonData().getAddTimeGold() + getString(R.string.individual));
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params2.setMargins(0, 20, 20, 20);
        mBananaTV.setLayoutParams(params2);

        switch (code){
            case 1:
                mAddRl.addView(mAddTimeTV);
                mAddRl.addView(mBananaTV);
                break;
            case 2:
                mAddRl.addView(mAddTimeTV);
                break;

        }


        AnimatorSet animSet = new AnimatorSet();
        // The animators move the container itself, not the new labels. They end at alpha 0 and 300
        // px up, and the next call starts again from the explicit values 1.0 and 0.
        ObjectAnimator objectAlpha = ObjectAnimator.ofFloat(mAddRl, "alpha", 1.0f, 0.0f);
        ObjectAnimator objectTransY = ObjectAnimator.ofFloat(mAddRl, "translationY", 0f, -300f);
        animSet.setDuration(5 * 1000);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(objectTransY, objectAlpha);
        animSet.start();
        // Added after start() but before the 5000 ms run ends, so it still receives
        // onAnimationEnd. It then removes both labels so repeated calls do not stack views in the
        // container.
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAddRl != null) {
                    mAddRl.removeView(mAddTimeTV);
                }
                mAddRl.removeView(mBananaTV);
            }
        });
    }

    // 奖励通话弹窗

    public void showRewardDialog(String gold,final int state,final String call_id,final long timeMillis){
        selectNumberDialog = new FourDigitPickerPopup(mContext);
        selectNumberDialog.setTitleText(getString(R.string.A_reward));
        if (state == AVChatType.AUDIO.getValue()){
            minRewardTip = App.getCommonData().getVoiceMinTip();
            int randomTip = DateUtils.randomBetween(minRewardTip,App.getCommonData().getVoiceMaxTip());
            tipValue = String.valueOf(randomTip);
        }else {
            minRewardTip = App.getCommonData().getVideoMinTip();
            int randomTip = DateUtils.randomBetween(minRewardTip,App.getCommonData().getVideoMaxTip());
            tipValue = String.valueOf(randomTip);
        }
        LogUtils.debug("Jordan","tipValue" + tipValue);
        selectNumberDialog.setNumber(tipValue);

        // The dialog was created just above, so this check passes on each call and the listener is
        // always attached before show.
        if (!selectNumberDialog.isShowing()){
            //查看打赏红包回调
            selectNumberDialog.setPublishListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRewardConfirmed(selectNumberDialog,gold,state,call_id,timeMillis);

                }
            });
            selectNumberDialog.show();
        }

    }

    /**
     * Checks the picked amount against the minimum first, then against the balance. Example with
     * minRewardTip 10 and gold "50": 5 shows the minimum toast and keeps the dialog open; 60
     * closes it and opens the account page; 30 sends a red packet of 30. gold must parse as an
     * integer.
     */
    public void  onRewardConfirmed(FourDigitPickerPopup selectNumberDialog, String gold, int state, String call_id, long timeMillis){
            int selectValue = selectNumberDialog.getNumber();

            if (selectValue < this.minRewardTip) {
                Toast.makeText(mContext, getString(R.string.Minimum_reward) + this.minRewardTip + getString(R.string.Banana), Toast.LENGTH_SHORT).show();
            } else if (Integer.valueOf(gold) < selectValue) {
                selectNumberDialog.dismiss();
                Toast.makeText(mContext, getString(R.string.please_recharge), Toast.LENGTH_SHORT).show();
                openAccountPage();
            } else {
                sendRedPacket(state,call_id,String.valueOf(timeMillis),String.valueOf(selectValue));
                selectNumberDialog.dismiss();
            }
            LogUtils.debug("Jordan"," === getGold ===  " + gold);

    }

    /**
     * 设置view的隐藏展示
     * @param flag
     */
    public void setViewVisible(boolean flag, View view){
        // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        if (flag){
            view.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(View.GONE);
        }
    }



    // 网络请求 ============================================================================================================================

    /**
     * 通话请求
     * @param callId
     * @param callTime
     */
    public void startCallRequest(int method,final String callId,final String callTime,String b_WYUser,String a_WYUser){
        // An AUDIO type goes to submitCallerOrder and any other type to submitCalleeOrder. Both
        // send the same arguments with three empty strings and "1".
        if (method == AVChatType.AUDIO.getValue()){
            callApi.submitCallerOrder("", "", callId, callTime, b_WYUser,a_WYUser,"", "1", new ResultCallback() {
                @Override
                public void success(Object result) {
                    handleSuccess((NetworkResult) result);
                }

                @Override
                public void failed(Object result) {
                    handleFailure((NetworkResult) result);
                }

                public void handleSuccess(NetworkResult baseResult){
                    // Only the audio branch replaces the shared common data with the server's
                    // reply; the other branch just logs.
                    App.setCommonData(baseResult.getData());
                }

                public void handleFailure(NetworkResult baseResult){
                    LogUtils.debug("Jordan","audioCall---failed  " + baseResult.getErrMsg() +", code" + baseResult.getCode());
                }

                // A network error in the audio branch is ignored, while the other branch shows a
                // network-error toast.
                @Override
                public void error(Throwable e, int id) {

                }
            });
        }else {
            callApi.submitCalleeOrder("", "", callId, callTime, b_WYUser, a_WYUser, "", "1", new ResultCallback() {
                @Override
                public void success(Object result) {
                    handleSuccess((NetworkResult) result);
                }

                @Override
                public void failed(Object result) {
                    handleFailure((NetworkResult) result);
                }

                public void handleSuccess(NetworkResult baseResult){
                    LogUtils.debug("Jordan","audioCall" + "success");
                }

                public void handleFailure(NetworkResult baseResult){
                    LogUtils.debug("Jordan","videoCall---failed  " + baseResult.getErrMsg() +", code" + baseResult.getCode());
                }

                @Override
                public void error(Throwable e, int id) {
                    showToast("网络错误,请检查网络是否连接");

                }
            });

        }

    }



    /**
     *  停止通话
     * @param callId
     * @param callTime
     * @param cause
     * @param callerUser
     */
    public void stopCallRequest(int method,final String callId, final String callTime, String cause, String status,String callerUser, String wyCause){
        // Like startCallRequest, an AUDIO type reports through reportCallerHangUp and any other
        // type through reportCalleeHangUp. Both outcomes are only logged, so the caller gets no
        // result back.
        if (method == AVChatType.AUDIO.getValue()){
            callApi.reportCallerHangUp(callId, callTime, cause, status, callerUser,wyCause, new ResultCallback() {
                @Override
                public void success(Object result) {
                    handleSuccess((NetworkResult) result);
                }

                @Override
                public void failed(Object result) {
                    handleFailure((NetworkResult) result);
                }

                public void handleSuccess(NetworkResult baseResult){
                     LogUtils.debug("Jordan","stopAudio" + "success");
                }

                public void handleFailure(NetworkResult baseResult){
                    LogUtils.debug("Jordan","stopAudio---failed  " + baseResult.getErrMsg() +", code" + baseResult.getCode());
                }

                @Override
                public void error(Throwable e, int id) {
                    showToast("网络错误,请检查网络是否连接");

                }
            });

        }else {
            callApi.reportCalleeHangUp(callId, callTime, cause, status, callerUser,wyCause, new ResultCallback() {
                @Override
                public void success(Object result) {
                    handleSuccess((NetworkResult) result);
                }

                @Override
                public void failed(Object result) {
                    handleFailure((NetworkResult) result);
                }

                public void handleSuccess(NetworkResult baseResult){
                    LogUtils.debug("Jordan","stopVideo" + "success");
                }

                public void handleFailure(NetworkResult baseResult){
                    LogUtils.debug("Jordan","stopVideo---failed  " + baseResult.getErrMsg() +", code" + baseResult.getCode());
                }

                @Override
                public void error(Throwable e, int id) {
                    showToast("网络错误,请检查网络是否连接");

                }
            });

        }

    }

    /**
     * 发送红包
     * @param call_id
     * @param call_time
     * @param red_package
     */
    public void sendRedPacket(final int method, String call_id, String call_time, final String red_package){
        // The progress bubble is shown before the request and replaced by a success bubble or
        // hidden on failure or error, so every path clears it.
        net.lemonsoft.lemonbubble.LemonBubble.showRoundProgress(mContext, getString(R.string.Red_packets_sent));
        if (method == AVChatType.AUDIO.getValue()){
            callApi.sendRedPackage(call_id, call_time, red_package, new ResultCallback() {
                @Override
                public void success(Object result) {
                    handleSuccess((NetworkResult) result);
                }

                @Override
                public void failed(Object result) {
                    handleFailure((NetworkResult) result);
                }

                public void handleSuccess(NetworkResult baseResult){
                    LogUtils.debug("Jordan","avSend" + "success");
                    net.lemonsoft.lemonbubble.LemonBubble.showRight(mContext, getString(R.string.send_successful), 2000);

                    // The reply's data replaces the shared common data, which holds the prices and
                    // limits read by other methods here.
                    App.setCommonData(baseResult.getData());
                }

                public void handleFailure(NetworkResult baseResult){
                    net.lemonsoft.lemonbubble.LemonBubble.hide();
                    int code = Integer.valueOf(baseResult.getCode());
                    LogUtils.debug("Jordan", "avSend---failed " + " " + baseResult.getErrMsg() + ", code" + code);
                    // Code -650 shows an info bubble and opens the account page 2000 ms later,
                    // giving the bubble time to be seen. Other failure codes only hide the
                    // progress bubble. The code must parse as an integer.
                    if (code == -650){
                        net.lemonsoft.lemonbubble.LemonBubble.showBubbleInfo(mContext, new net.lemonsoft.lemonbubble.LemonBubbleInfo(), 2000);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                openAccountPage();
                            }
                        }, 2000);
                    }
                }

                @Override
                public void error(Throwable e, int id) {
                    net.lemonsoft.lemonbubble.LemonBubble.hide();
                    showToast("网络错误,请检查网络是否连接");

                }
            });

        }else {
            // The non-audio path uses the video red-packet endpoint and handles code -650 with a
            // toast, opening the account page at once with no delay.
            callApi.sendVideoCallRedPackage(call_id, call_time, red_package, new ResultCallback() {
                @Override
                public void success(Object result) {
                    handleSuccess((NetworkResult) result);
                }

                @Override
                public void failed(Object result) {
                    handleFailure((NetworkResult) result);
                }

                public void handleSuccess(NetworkResult baseResult){
                    net.lemonsoft.lemonbubble.LemonBubble.showRight(mContext,getString(R.string.send_successful), 2000);
                    App.setCommonData(baseResult.getData());
                }


                public void handleFailure(NetworkResult baseResult){
                    net.lemonsoft.lemonbubble.LemonBubble.hide();
                    int code = Integer.valueOf(baseResult.getCode());
                    LogUtils.debug("Jordan","videoSend---failed  " + baseResult.getErrMsg() +", code" + code);

                    if (code == -650){
                        showToast("您的余额不足,请充值~");
                        MultiChatActivity.this.openAccountPage();
                    }
                }

                @Override
                public void error(Throwable e, int id) {
                    net.lemonsoft.lemonbubble.LemonBubble.hide();
                    showToast("网络错误,请检查网络是否连接");

                }
            });

        }
    }

    /**
     * Delegates to the user presenter with the remote account.
     */
    public void lookupUser(String call_account){
        userService.showBlockOptions(call_account);

    }

    /**
     * 通话增加时间
     * @param call_id
     */
    public void addCallTime(String call_id){
        callApi.addRandomMatchTime(call_id, new ResultCallback() {
            @Override
            public void success(Object result) {
                handleSuccess((NetworkResult) result);
            }

            @Override
            public void failed(Object result) {
                handleFailure((NetworkResult) result);
            }

            public void handleSuccess(NetworkResult baseResult){
                LogUtils.debug("Jordan","multiTime" + "success");
                // The TimeEvent carries the added seconds from the common data before it is
                // replaced by the reply on the next line, so the amount shown is the one the user
                // was offered.
                TimeEvent timeEvent = new TimeEvent(2,Integer.valueOf(App.getCommonData().getAddTime()));
                EventBus.getDefault().post(timeEvent);
                App.setCommonData(baseResult.getData());
            }

            public void handleFailure(NetworkResult baseResult){
                int code = Integer.parseInt(baseResult.getCode());

                // Code -650 opens the account page; any other failure code, and any network error,
                // is silent.
                if (code == -650) {
                    MultiChatActivity.this.openAccountPage();
                }

            }

            @Override
            public void error(Throwable e, int id) {

            }
        });
    }

    public void openAccountPage() {
        AccountActivity.start(this);
    }

    /**
     * Leaves the random match.
     */
    public void exitRandomMatch(){
        // Result is only logged on success; failures and errors are ignored, so callers must not
        // wait on it.
        callApi.exitRandomMatch(new ResultCallback() {
            @Override
            public void success(Object result) {
                handleSuccess((NetworkResult) result);
            }

            @Override
            public void failed(Object result) {
                handleFailure((NetworkResult) result);
            }

            public void handleSuccess(NetworkResult baseResult){
                LogUtils.debug("Jordan","multiTime" + "success");

            }

            public void handleFailure(NetworkResult baseResult){

            }

            @Override
            public void error(Throwable e, int id) {

            }
        });
    }



    /**
     * 关注用户
     * @param call_account
     */
    public void followUser(String call_account){
        // Success shows a confirmation bubble; a server failure is silent and a network error
        // shows a toast.
        callApi.addFocus(call_account, new ResultCallback() {
            @Override
            public void success(Object result) {
                handleSuccess((NetworkResult) result);
            }

            @Override
            public void failed(Object result) {
                handleFailure((NetworkResult) result);
            }

            public void handleSuccess(NetworkResult baseResult){
                LogUtils.debug("Jordan","addFocus---" + "success");
                net.lemonsoft.lemonbubble.LemonBubble.showRight(mContext,getString(R.string.Focus_on_success), 2000);
            }

            public void handleFailure(NetworkResult baseResult){

            }

            @Override
            public void error(Throwable e, int id) {

                showToast("网络错误,请检查网络是否连接");

            }
        });
    }

    /**
     * 取消关注
     * @param call_account
     */
    public void unfollowUser(String call_account) {
        // Same handling as followUser: a bubble on success, silence on failure and a toast on
        // network error.
        callApi.cancelFocus(call_account, new ResultCallback() {
            @Override
            public void success(Object result) {
                handleSuccess((NetworkResult) result);
            }

            @Override
            public void failed(Object result) {
                handleFailure((NetworkResult) result);
            }

            public void handleSuccess(NetworkResult baseResult){
                net.lemonsoft.lemonbubble.LemonBubble.showRight(mContext,getString(R.string.Cancel_successfully), 2000);
            }

            public void handleFailure(NetworkResult baseResult){

            }

            @Override
            public void error(Throwable e, int id) {
                showToast("网络错误,请检查网络是否连接");

            }
        });

    }

    // 生命周期 ============================================================================================================================

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the app as in a call while the screen is visible or paused; it is cleared only in
        // onDestroy.
        App.inMultiChat = true;
        // The lock is taken on each resume and dropped on each pause, so the screen stays on only
        // while this activity is in front.
        acquireWakeLock();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseWakeLock();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.inMultiChat = false;
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
        // Clears the chatting flag and unregisters the SDK observers so later call events do not
        // reach a destroyed activity.
        AVChatProfile.getInstance().setChatting(false);

        registerObservers(false);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly without calling super.
        finish();
    }



    // 监听 ============================================================================================================================

    /**
     * 注册/注销通话状态、挂断通知和在线响应通知的监听
     */
    private void registerObservers(boolean register) {
        // One flag both registers and unregisters all three SDK observers, so a true call in
        // initView and a false call in onDestroy stay paired.
        AVChatManager.getInstance().observeAVChatState(avChatStateObserver, register);
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, register);
        AVChatManager.getInstance().observeOnlineAckNotification(onlineAckObserver, register);

    }
    // 处理连接服务器的回调
    protected void handleConnectResult(int auth_result) {
        // Only 200 lets the call go on and just logs. 101 ends the call with code 19, 401 with 10,
        // 417 with 14, and any other code falls back to 10.
        if (auth_result == 200) {
            Log.d("Jordan", "onConnectServer success");

        } else if (auth_result == 101) {
            avChatView.onCallEnded(19);

        } else if (auth_result == 401) {
            avChatView.onCallEnded(10);

        } else if (auth_result == 417) {
            avChatView.onCallEnded(14);

        } else {
            avChatView.onCallEnded(10);

        }
    }
    @Override
    public void onCallFinished() {

    }


    /**
     * 网络电话结束
     */
    public void endSession(final int exitCode) {
        // The controller always gets code 2 here, while exitCode is only logged by name and passed
        // to showCallFailure.
        avChatView.onCallEnded(2);

        LogUtils.debug("Jordan", "close session -> " + AvChatCodeNames.codeToName(exitCode));
        avChatView.showCallFailure(exitCode);
        sessionActive.set(false);
        // The dialog exists only after showRewardDialog has run, hence the null check.
        if (selectNumberDialog!=null){
            selectNumberDialog.dismiss();
        }

    }

    /**
     * 福袋动画
     * @param bitmap
     * @param tip
     * @param rl
     * @param profitTV
     */
    public void showLuckBagReward(Bitmap bitmap, int tip, RelativeLayout rl,final TextView profitTV) {
        final ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        imageView.setTag(tip);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(imageView, lp);

        AnimationSet animationSet = new AnimationSet( true);
        animationSet.setDuration( 3000);
        animationSet.setFillAfter( true);
        // Pivot 1.0 of its own size on both axes means the image grows out of its bottom-right
        // corner.
        ScaleAnimation scaleAnimation = new ScaleAnimation( 0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setDuration( 2000);
        scaleAnimation.setFillAfter( true);
        AlphaAnimation alphaAnimation = new AlphaAnimation( 0f, 1.0f);
        alphaAnimation.setDuration( 2000);
        alphaAnimation.setFillAfter( true);
        // Math.random() is in [0, 1), so the start X lies in (0, 1] parent widths; for example
        // random 0.3 gives 0.7. The start Y is three quarters of the parent height above, and both
        // move to 0.
        float fromXValue = ( float) (1 + (( Math.random() * (-1))));
        float toXValue = ( float) 0.0f;
        float fromYValue = ( float) -0.75f;
        float toYValue = ( float) 0.0f;
        final TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromXValue, Animation.RELATIVE_TO_PARENT, toXValue, Animation.RELATIVE_TO_PARENT, fromYValue, Animation.RELATIVE_TO_PARENT, toYValue);
        translateAnimation.setDuration( 2000);
        translateAnimation.setFillBefore( true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart( Animation animation) {
            }
            public void onAnimationEnd( Animation animation) {
                // The tip travels in the image's tag rather than as an argument, so the end
                // handler reads it back from the view.
                animateProfitUpdate(profitTV, imageView, translateAnimation);
            }

            public void onAnimationRepeat( Animation animation) {
            }
        });
        imageView.startAnimation(animationSet);
    }
    /**
     * 福袋抖动动画
     * @param profitTV
     * @param imageView
     * @param translateAnimation
     */
    private void animateProfitUpdate(final TextView profitTV, ImageView imageView, TranslateAnimation translateAnimation) {
        // Reads the number after the first colon in profitTV, adds the image's tagged tip and
        // writes the new total, then shrinks, fades and moves the image toward profitTV and shakes
        // the text at the end.
        String tempValue;
        // Stops the entry translation so the new set starts without it still applying.
        translateAnimation.cancel();
        String temp = profitTV.getText().toString().trim();
        // 保留冒号后的空值，以便按 0 处理
        tempValue = temp.split(":", -1)[1];

        // split(":", -1) keeps a trailing empty piece, so "Profits:" gives "" here and counts as
        // 0; without -1 the piece would be dropped. Example: "Profits:12" with tip 5 gives 17. The
        // text must contain a colon and a whole number after it.
        if (TextUtils.isEmpty(tempValue)){
            tempValue = "0";
        }
        int luckBagMoney = Integer.valueOf(tempValue);
        int tipValue = (Integer) imageView.getTag();
        int lastMoney = luckBagMoney + tipValue;
        profitTV.setText(String.format(Locale.CHINA, "%s%d", getString(R.string.Profits), lastMoney));
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation( 1.0f, 0.1f, 1.0f, 0.1f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setDuration( 2000);
        scaleAnimation.setFillAfter( true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setFillAfter(true);
        Rect rectFAbs = new Rect();
        profitTV.getGlobalVisibleRect(rectFAbs);
        // Offset from the screen center to profitTV's center, less half the image. Example:
        // centerX 900, screen width 1080, image width 200 gives 900 - 540 - 100 = 260 px.
        float tranToXValue = rectFAbs.centerX() - App.screenWidth / 2 - imageView.getWidth() / 2;
        float tranToYValue = rectFAbs.top - App.screenHeight / 2 - imageView.getHeight() / 2;
        Log.d("Jordan","diffLeft--" + tranToXValue + "---diffTop" + tranToYValue);

        final TranslateAnimation tAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.ABSOLUTE, tranToXValue, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.ABSOLUTE, tranToYValue);
        tAnimation.setDuration(2000);
        tAnimation.setFillAfter(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(tAnimation);
        animationSet.setDuration(3000);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart( Animation animation) {
            }

            public void onAnimationEnd( Animation animation) {
                // The shake runs on profitTV only after the image has reached it, so the new total
                // is already shown when it moves.
                Animation shake = AnimationUtils.loadAnimation(MultiChatActivity.this, R.anim.luck_bag_shake);
                profitTV.startAnimation(shake);
            }

            public void onAnimationRepeat( Animation animation) {
            }
        });
        imageView.startAnimation(animationSet);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }


    /**
     * Takes a new FULL_WAKE_LOCK only when none is held, tagged with the class name, so repeated
     * resumes do not stack locks.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, getClass().getCanonicalName());
            wakeLock.acquire();
        }
    }

    /**
     * Sets the field back to null after release, so the next onResume creates and takes a fresh
     * lock.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
