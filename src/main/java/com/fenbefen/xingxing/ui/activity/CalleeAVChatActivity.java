/*
 * Runs the callee side of a paid audio or video call. launch packs the call id and call info into
 * the intent, initData reads them back, and initView wires the views, registers call observers and
 * the EventBus subscriber, turns the speaker on and starts the call. When the call starts, a
 * count-up timer shows the elapsed time and updateGold compares the balance with the per-call
 * price. A low balance starts a one-minute recharge countdown that can end the call, and enough
 * balance restores the balance display. EventBus handlers add red-package and lucky-bag income,
 * start video rendering and hang up on request, and onDestroy unregisters and cancels both timers.
 * Meet type "3" switches between two display and recharge modes throughout.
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
import com.fenbefen.xingxing.event.ContinueInfiniteEvent;
import com.fenbefen.xingxing.event.TimeRemainEvent;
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

public class CalleeAVChatActivity extends AVChatActivity implements View.OnClickListener {
    private RelativeLayout videoLayout;
    private ImageView audioBackground;
    private ImageButton hangupButton;
    private ImageView avatarView;
    private TextView nickNameView;
    private ImageButton cameraButton;
    private TextView profitText;
    private TextView videoTimeText;
    private long profitAmount = 0;
    private Bitmap tipBitmap;
    private VideoWindowProgress timeProgress;
    private ImageButton sendRedButton;
    private TextView moreButton;
    private TextView addFollowButton;
    private long redPackageValue;
    private TextView callTimeText;

    /**
     * The extra keys here must match the ones initData reads; a null call_id comes back as 0
     * there.
     */
    public static void launch(Context context, AVCallInfo avCallInfo, Long call_id) {
        Intent intent = new Intent(context, CalleeAVChatActivity.class);
        intent.putExtra("call_id", call_id);
        intent.putExtra("avCallInfo", avCallInfo);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // With the background flag set, the call info cached in App is reused instead of the
        // intent's. Otherwise the intent's info is cached so a later background launch can find
        // it.
        if (getIntent().getBooleanExtra("background", false)) {
            callInfo = App.getCallInfo();
        } else {
            callInfo = intent.getParcelableExtra("avCallInfo");
            App.setCallInfo(callInfo);
        }
        callId = intent.getLongExtra("call_id", 0L);
        // Call start in whole seconds since the epoch. It is passed as a string to
        // startTelephoneCall and to the tip dialog.
        callTime = System.currentTimeMillis() / 1000;
    }

    @Override
    public int getContentViewId() {
        return R.layout.callee_video_layout;
    }

    @Override
    public void initView() {
        super.initView();
        registerObservers(true, this);
        mContext = this;
        // Must be paired with the unregister in onDestroy; every @Subscribe method below depends
        // on it.
        EventBus.getDefault().register(this);
        // Decoded once and reused as the base image that getRedpackage draws each red-package
        // amount onto.
        tipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.banana_tip);
        timeProgress = (VideoWindowProgress) findViewById(R.id.vp_time);
        callTimeText = (TextView) findViewById(R.id.tv_callTime);
        if (!AVChatManager.getInstance().speakerEnabled())
            AVChatManager.getInstance().setSpeaker(true);
        // Has to run before the follow label and click listeners below are set, because those
        // fields are only assigned in initViews; it also reads the callInfo set by initData.
        initViews();
        updateFollowButton();
        addFollowButton.setOnClickListener(this);
        hangupButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        sendRedButton.setOnClickListener(this);
        avChatObserverManager.init(callInfo.getNickName());
        startTelephoneCall(callId + "", String.valueOf(callTime), App.getInstance().getCurrentUser().getUserId(),
                callInfo.getCallerId(), callInfo.getLabelId(), callInfo.getPlayType(), callInfo.getAudioOrVideo());
    }

    @Override
    public void updateGold(String gold) {
        // Both strings are parsed as integers, so a non-numeric value throws. For example, gold
        // "50" against a price of "60" takes this low-balance branch.
        if (Integer.valueOf(gold) < Integer.valueOf(callInfo.getBananaNum())) {
            if (!callInfo.getMeetType().equals("3")) {
                videoTimeText.setBackgroundResource(android.R.color.transparent);
                videoTimeText.setTextColor(ContextCompat.getColor(this, R.color.white));
                videoTimeText.setOnClickListener(null);
                // Skips restarting the countdown while the label already shows text containing
                // R.string.remind, so repeated low-balance updates do not reset it.
                if (!videoTimeText.getText().toString().contains(getString(R.string.remind))) {
                    rechargeTimer.start();
                    videoTimeText.setText(R.string.Reminderrecharge);
                    setChatServiceRunning(false);
                }
            } else {
                videoTimeText.setBackgroundResource(R.drawable.chongzhi_bg);
                videoTimeText.setTextColor(ContextCompat.getColor(this, R.color.color_4a));

                // The progress bar's visibility marks a running countdown in this mode. Only the
                // first low-balance update starts the timer and attaches the recharge click.
                if (timeProgress.getVisibility() == View.GONE) {
                    videoTimeText.setText(R.string.Recharge);
                    videoTimeText.setOnClickListener(this::onRechargeClicked);
                    timeProgress.setVisibility(View.VISIBLE);
                    rechargeTimer.start();
                    setChatServiceRunning(false);
                }
            }
        } else {
            // The balance is enough again, so the countdown stops, its UI is hidden and the
            // recharge click is removed.
            timeProgress.setVisibility(View.GONE);
            rechargeTimer.cancel();
            videoTimeText.setBackgroundResource(android.R.color.transparent);
            videoTimeText.setTextColor(ContextCompat.getColor(this, R.color.white));
            videoTimeText.setOnClickListener(null);
            String banbanTotal;
            SpannableString spannable;
            switch (callInfo.getMeetType()) {
                case "3":
                    banbanTotal = String.format(getString(R.string.balance), FormatUtils.formatGold(gold));
                    spannable = new SpannableString(banbanTotal);
                    // The colour covers the amount from a fixed character offset (3 here, 5 below)
                    // to the end. These offsets assume the length of the label text in the balance
                    // and Otherparty strings.
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_fee338)),
                            3, banbanTotal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    videoTimeText.setText(spannable);
                    // Only meet type "3" resumes the chat service here; the default branch leaves
                    // it as it was.
                    setChatServiceRunning(true);
                    break;
                default:
                    banbanTotal = String.format(getString(R.string.Otherparty), FormatUtils.formatGold(gold));
                    spannable = new SpannableString(banbanTotal);
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_fee338)),
                            5, banbanTotal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    videoTimeText.setText(spannable);
                    break;
            }
        }
    }

    void onRechargeClicked(View v) {
        openRecharge();
    }

    @Override
    public void onVideoEnabled() {
        videoManager.startRemoteVideo(callInfo.getUserId());
        videoManager.startLocalVideo(App.getInstance().getCurrentUser().getWyUser());
        // The audio/video switch button is hidden once video is enabled.
        findViewById(R.id.imb_switch).setVisibility(View.GONE);
    }

    @Override
    public void onCallStarted(NetworkResult result) {
        // Shows the balance state right away from the call info's total, then shows the profit,
        // which starts at profitAmount (0).
        if ("3".equals(callInfo.getMeetType())) setChatServiceRunning(true);
        callTimer.start();
        updateGold(callInfo.getTotalBananaCount());
        profitText.setText(String.format(Locale.CHINA, getString(R.string.Profit), FormatUtils.formatGold(profitAmount + "")));
        // the tag keeps the running profit total as a Long
        profitText.setTag(profitAmount);
    }

    @Override
    public void showErrorMessage(String errMsg) {
        showToast(errMsg);
        // Ends the call with the same three steps as the hang-up button.
        callController.onHangUpClicked();
        closeSession(2);
        callerSide = true;
    }

    private void initViews() {
        View surfaceRoot = findViewById(R.id.callee_video_surface_layout);
        // This video manager is what onVideoEnabled and calleeAlready use to start the remote and
        // local renders.
        videoManager = new AVChatVideoView(this, callController, surfaceRoot);
        audioBackground = (ImageView) findViewById(R.id.imv_audioBg);
        videoTimeText = (TextView) findViewById(R.id.av_chat_video_time);
        videoLayout = (RelativeLayout) findViewById(R.id.video_rl_callee);
        profitText = (TextView) findViewById(R.id.callee_video_tip);
        avatarView = (ImageView) findViewById(R.id.callee_video_user_avatar);
        nickNameView = (TextView) findViewById(R.id.callee_video_nickName);
        moreButton = (TextView) findViewById(R.id.callee_video_more);
        cameraButton = (ImageButton) findViewById(R.id.callee_video_camera);
        addFollowButton = (TextView) findViewById(R.id.callee_video_add_follow);
        hangupButton = (ImageButton) findViewById(R.id.callee_video_hangup);
        sendRedButton = (ImageButton) findViewById(R.id.callee_video_send_red_btn);
        nickNameView.setText(callInfo.getNickName());
        cameraButton.setOnClickListener(this);
        findViewById(R.id.imb_switch).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.callee_video_add_follow:
                toggleFollow();
                break;
            case R.id.callee_video_more:
                addToBlacklist(callInfo.getUserId());
                break;
            case R.id.callee_video_camera:
                AVChatVideoCapturerFactory.createCameraCapturer().switchCamera();
                break;
            case R.id.imb_switch:
                showToast(getString(R.string.Please_wait));
                // The wait toast shows on every tap, but no new switch is requested while one is
                // pending. audioOnly picks the direction.
                if (!videoSwitchPending) {
                    if (!audioOnly) {
                        requestSwitchToAudio();
                    } else {
                        requestSwitchToVideo();
                        LogUtils.debug("wangwu===>", "audioSwitchVideo");
                    }
                }
                break;
            case R.id.callee_video_send_red_btn:
                showTipDialog(App.getInstance().getCurrentUser().getGold(), callInfo.getAudioOrVideo(), callId + "", callTime);
                break;
            case R.id.callee_video_hangup:
                callController.onHangUpClicked();
                closeSession(2);
                callerSide = true;
                break;
            default:
                break;
        }
    }

    private void updateFollowButton() {
        // "0" shows the follow label; any other value, including null, shows the Concern label.
        if ("0".equals(callInfo.getBFocusA())) {
            addFollowButton.setText(R.string.follow);
        } else {
            addFollowButton.setText(R.string.Concern);
        }
    }

    private void toggleFollow() {
        // Flips the stored flag between "0" and "1" and updates the label before sending the add
        // or remove request.
        if ("0".equals(callInfo.getBFocusA())) {
            addFollowButton.setText(R.string.Concern);
            callInfo.setBFocusA("1");
            addFocus(callInfo.getUserId());
        } else {
            addFollowButton.setText(R.string.follow);
            callInfo.setBFocusA("0");
            removeFocus(callInfo.getUserId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The null check covers a destroy before initView ran; the recharge countdown is only
        // cancelled then, while the call timer is always cancelled.
        if (timeProgress != null) {
            timeProgress.setVisibility(View.GONE);
            rechargeTimer.cancel();
        }
        callTimer.cancel();
        registerObservers(false, this);
    }

    /**
     * This handler and bananaEvent both receive every RedPackageData; the type decides which acts
     * ("1" here, "5" there).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRedpackage(RedPackageData event) {
        if (Integer.valueOf(event.getType()) == 1) {
            redPackageValue = Integer.valueOf(event.getGold());
            LogUtils.log("CalleeAVChatActivity", "=====moneyValue=" + redPackageValue);
            // Draws the amount centred horizontally at 40% of the tip image's height. For a
            // 200×100 bitmap, that is x = 100 and y = 40.
            Bitmap tempBitmap = BitmapSaver.drawTextOnBitmap(this, tipBitmap, String.valueOf(redPackageValue), tipBitmap.getWidth() / 2, (float) (tipBitmap.getHeight() * 0.4));
            showFloatingReward(tempBitmap, redPackageValue, videoLayout, profitText);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void calleeAlready(VideoEvent event) {
        // Only video calls react. Index 1 starts the remote render and index 2 the local one;
        // other indexes are ignored.
        if (callInfo.getAudioOrVideo() == AVChatType.VIDEO.getValue()) {
            LogUtils.debug("CalleeAVChatActivity", "CalleeAVChatActivity---显示视频图像---index-" + event.getIndex());
            if (event.getIndex() == 1) {
                videoManager.startRemoteVideo(callInfo.getUserId());
                LogUtils.debug("CalleeAVChatActivity", "CalleeAVChatActivity---显示自己画面---userID-" + callInfo.getUserId());
            } else if (event.getIndex() == 2) {
                videoManager.startLocalVideo(App.getInstance().getCurrentUser().getWyUser());
                LogUtils.debug("CalleeAVChatActivity", "CalleeAVChatActivity---显示自己画面---userID-" + App.getInstance().getCurrentUser().getWyUser());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(ContinueInfiniteEvent event) {
        event.getShowAlertContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bananaEvent(RedPackageData event) {
        if (!"3".equals(callInfo.getMeetType()) && "5".equals(event.getType())) {
            // Adds the lucky-bag gold to the running total kept in the tag since onCallStarted.
            // For example, a tag of 0 and gold "30" show and store 30. Meet type "3" calls ignore
            // these events.
            long luckBagMoney = (Long) profitText.getTag();
            long lastMoney = luckBagMoney + Long.parseLong(event.getGold());
            profitText.setText(String.format(Locale.CHINA, "%s%s", getString(R.string.profit_),
                    FormatUtils.formatGold(lastMoney + "")));
            profitText.setTag(lastMoney);
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.luck_bag_shake);
            profitText.startAnimation(shake);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxEvent(AudioVideoEvent event) {
        // Only state -1 acts, by hanging up; other states are ignored.
        switch (event.getState()) {
            case -1:
                callController.onHangUpClicked();
                closeSession(2);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void progressEvent(TimeRemainEvent event) {
        // Only meet type "3" shows the progress bar and starts the countdown on this event.
        if ("3".equals(callInfo.getMeetType())) {
            timeProgress.setVisibility(View.VISIBLE);
            rechargeTimer.start();
        }
    }

    // one-minute countdown while the balance is too low; the call ends when it runs out
    private CountDownTimer rechargeTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Progress is the fraction of the minute left, so 30000 ms gives 0.5 and the label
            // shows 30 seconds.
            timeProgress.setProgress(millisUntilFinished / (60.0 * 1000));
            if (!callInfo.getMeetType().equals("3")) {
                videoTimeText.setText(String.format(getString(R.string.Remind_each_other_to_recharge),
                        "" + millisUntilFinished / 1000));
            } else {
                videoTimeText.setText(String.format(getString(R.string.recharge_s), "" + millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            LogUtils.debug("CalleeAVChatActivity", "CallerAVChatActivity---progressEvent----time---end");
            // For other meet types the shown code never makes the progress bar visible, so their
            // countdown ends by resuming the chat service instead of hanging up.
            if (timeProgress.getVisibility() == View.VISIBLE || callInfo.getMeetType().equals("3")) {
                callController.onHangUpClicked();
                closeSession(2);
            } else {
                setChatServiceRunning(true);
            }
        }
    };


    /**
     * A countdown from Long.MAX_VALUE never finishes in practice and serves as a count-up clock:
     * each one-second tick increases elapsedSeconds and shows it formatted.
     */
    private CountDownTimer callTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
        int elapsedSeconds;

        @Override
        public void onTick(long millisUntilFinished) {
            if (callTimeText != null) {
                callTimeText.setText(String.format(getString(R.string.PhoneTime),
                        formatDuration(++elapsedSeconds)));
            }
        }

        @Override
        public void onFinish() {

        }
    };
}
