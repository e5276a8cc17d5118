/*
 * Runs the caller's side of a paid audio or video call. It binds the call screen, starts the call
 * on the server, and keeps the shown balance, a recharge countdown and the running profit in step
 * with the call. initData picks the call info, either from the intent or from the app-wide copy,
 * before initView binds views, wires clicks and starts the call and an elapsed-time counter.
 * updateGold compares each balance with callInfo's banana threshold and either starts a 60-second
 * recharge countdown, which ends in a hang-up or resumed service, or shows the balance. EventBus
 * events bring gifts, video-ready signals and remote hang-ups, and onDestroy unregisters and
 * cancels both timers.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.event.AudioVideoEvent;
import com.fenbefen.xingxing.event.VideoEvent;
import com.fenbefen.xingxing.mode.AVCallInfo;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.RedPackageData;
import com.fenbefen.xingxing.ui.avchat.AVChatVideoView;
import com.fenbefen.xingxing.ui.avchat.activity.AVChatActivity;
import com.fenbefen.xingxing.ui.widget.VideoWindowProgress;
import com.fenbefen.xingxing.utils.BitmapSaver;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.LogUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallerAVChatActivity extends AVChatActivity implements View.OnClickListener {
    //获取到下次充值时间后，展示的进度条
    private VideoWindowProgress timeProgress;
    private Bitmap bananaTipBitmap;
    private Bitmap redPackageBitmap;
    private RelativeLayout callerVideoLayout;
    private TextView tipView;
    private ImageView avatarView;
    private TextView nickNameView;
    private TextView videoTimeView;
    private TextView moreView;
    private TextView addFollowView;
    private ImageButton cameraButton;
    private ImageButton switchButton;
    private ImageButton hangupButton;
    private ImageButton sendRedButton;
    private TextView callTimeView;
    /**
     * Counts up rather than down: with a Long.MAX_VALUE duration it never reaches onFinish in
     * practice, so each one-second tick just shows the elapsed call time.
     */
    private CountDownTimer callTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
        // Number of ticks so far, used as elapsed seconds; it is incremented before formatting, so
        // the first tick shows 1 and the third shows 3.
        int count;
        @Override
        public void onTick(long l) {
            if (callTimeView != null) {
                callTimeView.setText(String.format(getString(R.string.Phone_time), formatDuration(++count)));
            }
        }

        @Override
        public void onFinish() {

        }
    };
    /**
     * One-minute recharge grace period, started from updateGold when the balance drops below the
     * threshold and cancelled when it recovers or the screen is destroyed.
     */
    private CountDownTimer rechargeTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Fraction of the minute still left, for example 30000 ms gives 0.5, and the label
            // shows 30 seconds.
            timeProgress.setProgress((double) millisUntilFinished / 60000);
            if (callInfo.getMeetType().equals("3")) {
                videoTimeView.setText(String.format(getString(R.string.Remind_each_other_to_recharge), millisUntilFinished / 1000 + ""));
            } else {
                videoTimeView.setText(String.format(getString(R.string.recharge_s), millisUntilFinished / 1000 + ""));
            }
        }

        @Override
        public void onFinish() {
            LogUtils.log("CallerAVChatActivity", "CallerAVChatActivity---progressEvent----time---end");
            // For meet type "3", updateGold never shows the progress bar, so that path usually
            // resumes the chat service when the minute ends; in every other case the call is hung
            // up and session 2 closed.
            if (timeProgress.getVisibility() != View.VISIBLE && callInfo.getMeetType().equals("3")) {
                setChatServiceRunning(true);
            } else {
                callController.onHangUpClicked();
                closeSession(2);
            }
        }
    };

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen, and SINGLE_TOP reuses
     * an instance already on top instead of stacking a second one.
     */
    public static void launch(Context context, AVCallInfo avCallInfo) {
        Intent intent = new Intent(context, CallerAVChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("avCallInfo", avCallInfo);
        context.startActivity(intent);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // When the "background" extra is set, the call info comes from the app-wide copy;
        // otherwise it is read from the intent and stored app-wide so later code can find it
        // again.
        if (getIntent().getBooleanExtra("background", false)) {
            callInfo = App.getCurrentCallInfo();
        } else {
            callInfo = (AVCallInfo) getIntent().getParcelableExtra("avCallInfo");
            App.setCurrentCallInfo(callInfo);
        }
        assert callInfo != null;
        callId = App.getSingleCallId();
        // Start time in whole seconds since the epoch, later sent with the call start and the gift
        // dialog.
        callTime = System.currentTimeMillis() / 1000;
    }

    @Override
    public int getContentViewId() {
        return R.layout.caller_video_layout;
    }

    @Override
    public void initView() {
        super.initView();
        // Observer and EventBus registration here are paired with the unregister calls in
        // onDestroy.
        registerObservers(true, this);
        mContext = this;
        EventBus.getDefault().register(this);
        bananaTipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.banana_tip);

        if (!AVChatManager.getInstance().speakerEnabled()) {
            AVChatManager.getInstance().setSpeaker(true);
        }
        // Must run before the listener wiring below, because it assigns the view fields those
        // calls use, and it reads callInfo, so initData must already have run.
        acquireWakeLock();
        timeProgress = (VideoWindowProgress) findViewById(R.id.vp_time);
        callTimeView = (TextView) findViewById(R.id.tv_callTime);
        // Sets the follow label from callInfo's follow flag.
        releaseWakeLock();

        addFollowView.setOnClickListener(this);
        hangupButton.setOnClickListener(this);
        sendRedButton.setOnClickListener(this);
        moreView.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        LogUtils.log("CallerAVChatActivity","CallerAVChatActivity---audioOrVideo-"+callInfo.getAudioOrVideo());
        avChatObserverManager.init(callInfo.getNickName());


        // The server's reply arrives in onCallStarted on success or in showErrorMessage on
        // failure.
        startTelephoneCall(callId+"", String.valueOf(callTime), callInfo.getUserId(), App.getCommonData().getUser().getUserId(), callInfo.getLabelId(),
                callInfo.getPlayType(), callInfo.getAudioOrVideo());
        callTimer.start();

    }

    @Override
    public void onCallStarted(NetworkResult networkResult) {
        // Meet type "3" keeps the chat service off here; for that type it is turned on from the
        // recharge countdown's finish instead.
        if (!"3".equals(callInfo.getMeetType())) {
            setChatServiceRunning(true);
        }
        // Runs the first balance check with the total carried in the call info.
        updateGold(callInfo.getTotalBananaCount());
    }

    @Override
    public void showErrorMessage(String errMsg) {
        showToast(errMsg);
        callController.onHangUpClicked();
        closeSession(2);
        // Marks this side as the caller after the session closes; hang-up and onDestroy set the
        // same flag.
        callerSide = true;
    }

    /*------------------------------监听信息----------------------------------------*/
    @Override
    public void updateGold(String gold) {
        // Both values are parsed as ints, so a non-numeric balance or threshold throws
        // NumberFormatException here.
        if (Integer.valueOf(gold) < Integer.valueOf(callInfo.getBananaNum())) {
            if (callInfo.getMeetType().equals("3")) {
                videoTimeView.setBackgroundResource(android.R.color.transparent);
                videoTimeView.setTextColor(ContextCompat.getColor(this,R.color.white));
                videoTimeView.setOnClickListener(null);
                // A repeated low-balance update does not restart the countdown or pause the
                // service again while the label already contains the reminder text.
                if (!videoTimeView.getText().toString().contains(getString(R.string.Remind_each_other))) {
                    videoTimeView.setText(R.string.Reminderrecharge);
                    rechargeTimer.start();
                    setChatServiceRunning(false);
                }
            } else {
                videoTimeView.setBackgroundResource(R.drawable.akira_yellow_bg);
                videoTimeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openRecharge();
                    }
                });
                // The progress bar doubles as a started flag: the countdown only starts when the
                // bar is hidden, so repeated low updates leave it running.
                if (timeProgress.getVisibility() == View.GONE) {
                    timeProgress.setVisibility(View.VISIBLE);
                    rechargeTimer.start();
                    // Replaces the yellow background set just above, but only the first time;
                    // later low updates keep the yellow one.
                    videoTimeView.setBackgroundResource(R.drawable.chongzhi_bg);
                    videoTimeView.setTextColor(ContextCompat.getColor(this,R.color.color_4a));
                    videoTimeView.setText(R.string.Recharge);
                }
            }
        } else {
            // Balance is at or above the threshold, so any running countdown is stopped and the
            // label's click action is removed.
            timeProgress.setVisibility(View.GONE);
            rechargeTimer.cancel();
            videoTimeView.setBackgroundResource(android.R.color.transparent);
            videoTimeView.setOnClickListener(null);
            switch (callInfo.getMeetType()){
                case "3":
                    String banbanTotal = String.format(getString(R.string.Otherparty), FormatUtils
                            .formatAmount(gold));
                    SpannableString spannableString = new SpannableString(banbanTotal);
                    // Colors everything from index 5 to the end; the formatted text must be at
                    // least 5 characters long or setSpan throws.
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_fee338)), 5, banbanTotal.length(), Spanned
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    videoTimeView.setText(spannableString);
                    break;
                default:
                    // Outside meet type "3", a sufficient balance also turns the chat service back
                    // on, undoing the pause from hang-up or a low balance.
                    setChatServiceRunning(true);
                    banbanTotal = String.format(getString(R.string.balance), FormatUtils
                            .formatAmount(gold));
                    spannableString = new SpannableString(banbanTotal);
                    // Same coloring as above, but from index 3.
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_fee338)), 3, banbanTotal.length(), Spanned
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    videoTimeView.setText(spannableString);
                    break;
            }

        }
    }

    @Override
    public void onVideoEnabled() {
        // Starts remote and local rendering together, then hides the audio/video switch button.
        videoManager.startRemoteVideo(callInfo.getUserId());
        videoManager.startLocalVideo(App.getCommonData().getUser().getWyUser());
        findViewById(R.id.imb_switch).setVisibility(View.GONE);
    }

    /**
     * Creates the video view over the surface layout and binds every view field used later;
     * nothing in it touches a wake lock.
     */
    private void acquireWakeLock() {
        View surfaceLayout = findViewById(R.id.caller_video_surface_layout);
        videoManager = new AVChatVideoView(this, callController, surfaceLayout);


        callerVideoLayout = (RelativeLayout) findViewById(R.id.caller_video_rl);
        tipView = (TextView) findViewById(R.id.caller_video_tip);
        avatarView = (ImageView) findViewById(R.id.caller_video_user_avatar);
        nickNameView = (TextView) findViewById(R.id.caller_video_nickName);
        videoTimeView = (TextView) findViewById(R.id.av_chat_video_time);
        moreView = (TextView) findViewById(R.id.caller_video_more);
        addFollowView = (TextView) findViewById(R.id.caller_video_add_follow);
        hangupButton = (ImageButton) findViewById(R.id.caller_video_hangup);
        cameraButton = (ImageButton) findViewById(R.id.caller_video_camera);
        sendRedButton = (ImageButton) findViewById(R.id.caller_video_send_red_btn);
        switchButton = (ImageButton) findViewById(R.id.imb_switch);
        nickNameView.setText(callInfo.getNickName());
        //赚钱的标题
        tipView.setText(String.format(Locale.CHINA, getString(R.string.Profit), "0"));
        // The tag keeps the running profit as a Long, starting at 0; bananaEvent casts it back and
        // adds each gift to it.
        tipView.setTag(0L);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.caller_video_add_follow:
                toggleFollow();
                break;
            case R.id.caller_video_more:
                addToBlacklist(callInfo.getUserId());
                break;
            case R.id.imb_switch:
                showToast(getString(R.string.Please_wait));
                // The wait toast is shown even when a switch is already pending; a pending request
                // just stops a second one from being sent.
                if (videoSwitchPending) {
                    return;
                }
                if (!audioOnly) {
                    requestSwitchToAudio();
                } else {
                    requestSwitchToVideo();
                    LogUtils.log("zhouli===>","audioSwitchVideo");
                }
                break;
            case R.id.caller_video_camera:
                AVChatVideoCapturerFactory.createCameraCapturer().switchCamera();
                break;
            case R.id.caller_video_send_red_btn:
                showTipDialog(App.getCommonData().getUser().getGold(), callInfo.getAudioOrVideo(), callId + "", callTime);
                break;
            case R.id.caller_video_hangup:
                // Local preview and the chat service stop before the hang-up, and RTC is turned
                // off only after the session is closed.
                AVChatManager.getInstance().stopVideoPreview();
                setChatServiceRunning(false);
                callController.onHangUpClicked();
                closeSession(2);
                callerSide = true;
                AVChatManager.getInstance().disableRtc();
                break;
        }
    }

    private void releaseWakeLock() {

        // A "0" flag gets one label and any other value gets the other; toggleFollow swaps the
        // same two labels.
        if ("0".equals(callInfo.getAFocusB())) {
            addFollowView.setText(R.string.follow);
        } else {
            addFollowView.setText(R.string.Concern);
        }

    }


    /**
     * Updates the label and the flag first and then sends the add or remove request, so the screen
     * shows the new state before the server replies.
     */
    private void toggleFollow() {

        if ("0".equals(callInfo.getAFocusB())) {
            addFollowView.setText(R.string.Concern);
            callInfo.setAFocusB("1");
            addFocus(callInfo.getUserId());
        } else {
            addFollowView.setText(R.string.follow);
            callInfo.setAFocusB("0");
            removeFocus(callInfo.getUserId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRedpackage(RedPackageData redPackageInfo) {
        // Both this method and bananaEvent subscribe to RedPackageData, so each event reaches
        // both; this one acts only on type 1.
        if (Integer.valueOf(redPackageInfo.getType()) == 1) {
            String amount = redPackageInfo.getGold();
            // Draws the amount centered across the tip image at 40% of its height; a 200x100
            // bitmap puts the text at (100, 40).
            Bitmap bitmap = BitmapSaver.drawText(this, bananaTipBitmap, amount, bananaTipBitmap
                    .getWidth() / 2, (float) (bananaTipBitmap.getHeight() * 0.4));
            redPackageBitmap = bitmap;
            // The amount must parse as a long, or Long.parseLong throws before the reward is
            // shown.
            showFloatingReward(redPackageBitmap, Long.parseLong(amount), callerVideoLayout, tipView);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callerAlready(VideoEvent videoEvent) {
        // Only video calls react: index 3 starts remote video and index 4 starts local video, and
        // other indexes are ignored.
        if (callInfo.getAudioOrVideo() == AVChatType.VIDEO.getValue()) {
            switch (videoEvent.getIndex()) {
                case 3:
                    videoManager.startRemoteVideo(callInfo.getUserId());
                    break;
                case 4:
                    videoManager.startLocalVideo(App.getCommonData().getUser().getWyUser());
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxEvent(AudioVideoEvent event) {
        switch (event.getState()) {
            // State -1 hangs up and closes session 2; other states are ignored.
            case -1:
                callController.onHangUpClicked();
                closeSession(2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callerSide = true;
        EventBus.getDefault().unregister(this);
        callTimer.cancel();
        // The null check covers a destroy that happens before initView has bound the progress bar.
        if (timeProgress != null) {
            timeProgress.setVisibility(View.GONE);
            rechargeTimer.cancel();
        }
        registerObservers(false, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bananaEvent(RedPackageData redPackageInfo) {
        if ("3".equals(callInfo.getMeetType()) && "5".equals(redPackageInfo.getType())) {
            LogUtils.log("CallerAVChatActivity", "CallerAVChatActivity---" + redPackageInfo.getGold() + "---" + redPackageInfo.getType()
                    + "---" + tipView.getText());
            // The new total is the stored tag plus this gift; with a tag of 0 and a gift of "50"
            // the label shows 50, and a following gift of "30" gives 80.
            long moneyEnd = (long) tipView.getTag() + Long.parseLong(redPackageInfo.getGold());
            tipView.setText(String.format(Locale.CHINA, "%s%s", getString(R.string.profit_), FormatUtils.formatAmount(moneyEnd + "")));
            tipView.setTag(moneyEnd);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.luck_bag_shake);
            tipView.startAnimation(animation);
        }

    }
}
