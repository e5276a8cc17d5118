/*
 * Records a voice clip to an AAC file and hands it to VideoPlayerActivity with the label, cover,
 * content and pricing this page was started with. Tapping the record button first requests the
 * microphone permission. toggleRecording then starts or stops the AudioRecorder depending on
 * recordState. While recording, RecordHandler posts MSG_COUNT to itself every second to advance
 * recordedSeconds, the progress bar and the mm:ss label. MSG_RESET cancels that loop, and reaching
 * the configured maximum duration stops recording and opens the player on its own. Clips stopped
 * between 1 and 4 seconds are not passed on, and onStop stops any recorder and resets the display.
 */
package com.fenbefen.xingxing.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.app.PathConstants;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.media.audio.AudioRecorder;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.FileUtils;
import com.fenbefen.xingxing.utils.LogUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RecordVoiceActivity extends BaseActivity {
    @BindView(R.id.iv_popup_close)
    ImageView ivClose;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.iv_record_start)
    ImageView ivPopupState;
    @BindView(R.id.pb_popup_progress)
    ProgressBar pbPopupProgress;
    @BindView(R.id.tv_popup_time)
    TextView tvPopupTime;
    @BindView(R.id.tv_switch)
    ImageView ivSwitch;
    @BindView(R.id.ll_function)
    LinearLayout llFunction;
    @BindView(R.id.iv_text)
    ImageView ivText;
    private RecordHandler handler;
    private AudioRecorder recorder;
    /**
     * Passed to each new AudioRecorder created in toggleRecording.
     */
    private final int sampleRate = 44100;
    private String coverPath;
    private String content;
    /**
     * When true, the voice/video switch button is hidden in initView.
     */
    private boolean isCv;
    private boolean fromTopicEditPage;
    /**
     * 1,什么都没录制  2，未停止录制状态   3，停止状态
     */
    private int recordState = 1;
    private String pricing;
    //label
    private String labelText;
    private String labelId;
    /**
     * Stays 1 unless the page is opened through startWithFlag; a value of 2 hides the switch
     * button.
     */
    private int flag;
    /**
     * Chosen once in initView from the current time, so every recording made in this activity
     * instance writes to the same path.
     */
    private String fileName;
    private String filePath;
    /**
     * Incremented by RecordHandler once a second and zeroed by resetRecordingState.
     * toggleRecording reads it to choose how a stop is handled.
     */
    private volatile int recordedSeconds;

    /**
     * Uses a slide-left transition and passes no flag extra, so flag reads as 1.
     */
    public static void start(Activity activity, String labelId, String labelText, String coverPath, String content, String pricing, boolean isFromTopicEditPage, boolean isCv) {
        Intent intent = new Intent(activity, RecordVoiceActivity.class);
        intent.putExtra("label_id", labelId);
        intent.putExtra("label_text", labelText);
        intent.putExtra("cover_path", coverPath);
        intent.putExtra("content", content);
        intent.putExtra("pricing", pricing);
        intent.putExtra("isFromTopicEditPage", isFromTopicEditPage);
        intent.putExtra("isCv", isCv);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.translate_to_left_in, R.anim.translate_to_left_out);
    }

    /**
     * Unlike start, it passes no isFromTopicEditPage or isCv extras, so both read as false, and it
     * keeps the default transition.
     */
    public static void startWithFlag(Activity activity, String labelId, String labelText, String coverPath, String content, String pricing, int flag) {
        Intent intents = new Intent(activity, RecordVoiceActivity.class);
        intents.putExtra("label_id", labelId);
        intents.putExtra("label_text", labelText);
        intents.putExtra("cover_path", coverPath);
        intents.putExtra("content", content);
        intents.putExtra("pricing", pricing);
        intents.putExtra("flag", flag);
        activity.startActivity(intents);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        labelId = getIntent().getStringExtra("label_id");
        labelText = getIntent().getStringExtra("label_text");
        coverPath = getIntent().getStringExtra("cover_path");
        content = getIntent().getStringExtra("content");
        pricing = getIntent().getStringExtra("pricing");
        fromTopicEditPage = getIntent().getBooleanExtra("isFromTopicEditPage", false);
        isCv = getIntent().getBooleanExtra("isCv", false);
        flag = getIntent().getIntExtra("flag", 1);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_recoder;
    }

    @Override
    public void initView() {
        handler = new RecordHandler(this);
        // Registers this activity with App; the switch button later passes it to App.popActivity.
        App.getInstance().pushActivity(this);
        if (flag == 2) {
            ivSwitch.setVisibility(View.GONE);
        }
        if (isCv) {
            ivSwitch.setVisibility(View.GONE);
        }
        tvLabel.setText("#" + labelText);
        // The bar's maximum is the maximum duration in seconds, matching the one-step-per-second
        // progress set by MSG_COUNT.
        pbPopupProgress.setMax(App.getCommonData().getVoiceMaxDuration());
        fileName = System.currentTimeMillis() + ".aac";
        ivPopupState.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(RecordVoiceActivity.this);
                // Every tap asks for RECORD_AUDIO, and the result goes to onPermissionResult.
                rxPermissions.request(new String[]{Manifest.permission.RECORD_AUDIO}).subscribe(RecordVoiceActivity.this::onPermissionResult);
            }
        });
    }

    void onPermissionResult(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            LogUtils.log("LemonBubble", "---麦克风----权限开启成功");
            toggleRecording();
            AppUtils.trackEvent(RecordVoiceActivity.this, getString(R.string.record_button));
        } else {
            // On denial it opens this app's system settings page, so the microphone can be granted
            // there; recording does not start.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    // 处理点击录制与停止的逻辑
    private void toggleRecording() {
        // State 1 starts a new recording; any other state is handled as a stop.
        if (recordState == 1) {
            llFunction.setVisibility(View.GONE);
            ivPopupState.setImageResource(R.drawable.recording_stop);
            recordState = 2;
            filePath = PathConstants.aacDir + File.separator + fileName;
            recorder = new AudioRecorder(filePath);
            recorder.setSampleRate(sampleRate);
            recorder.start();
            // The first count fires after one second, and MSG_COUNT then re-posts itself.
            handler.sendEmptyMessageDelayed(RecordHandler.MSG_COUNT, 1000);
        } else {
            // A 1 to 4 second clip is too short to pass on. The ivText hint appears, and
            // MSG_COUNT_TEXT hides it one second later.
            if (recordedSeconds < 5 && (recordedSeconds != 0)) {
                llFunction.setVisibility(View.VISIBLE);
                ivText.setVisibility(View.VISIBLE);
                handler.sendEmptyMessageDelayed(RecordHandler.MSG_COUNT_TEXT, 1000);
                recorder.stop();
                resetRecordingState();
            } else if (recordedSeconds == 0) {
                recorder.stop();
                recordState = 1;
                handler.sendEmptyMessage(RecordHandler.MSG_RESET);
            } else {
                llFunction.setVisibility(View.GONE);
                recordState = 1;
                handler.sendEmptyMessage(RecordHandler.MSG_RESET);
                ivPopupState.setImageResource(R.drawable.recording_start);
                recorder.stop();
                // The recorded length goes to the player as a string; for example, 12 seconds
                // becomes "12".
                VideoPlayerActivity.launch(RecordVoiceActivity.this, 1, filePath, labelId, labelText, coverPath, content, pricing, String.valueOf("" + recordedSeconds), fromTopicEditPage);

            }
            // Runs after every stop branch. MSG_RESET zeroes the counter and removes any pending
            // MSG_COUNT, which ends the once-a-second loop.
            recordState = 1;
            handler.sendEmptyMessage(RecordHandler.MSG_RESET);
        }
    }

    // 重置录音时间的状态;
    private void resetRecordingState() {
        recordState = 1;
        recordedSeconds = 0;
        pbPopupProgress.setProgress(recordedSeconds);
        tvPopupTime.setText(formatTime(recordedSeconds));
        ivPopupState.setImageResource(R.drawable.recording_start);
    }

    // 将秒数格式化为 mm:ss
    public String formatTime(int timess) {
        // UTC keeps the device's time-zone offset out of the result. For example, 75 seconds gives
        // "01:15", and hours are dropped, so 3600 gives "00:00".
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(timess * 1000);
        return sdf.format(date);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.trackPage(this, getString(R.string.Record_feature_page), 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the page stops the recorder and resets the counter and icon, so coming back
        // starts from the idle state.
        llFunction.setVisibility(View.VISIBLE);
        if (recorder != null) {
            recorder.stop();
            resetRecordingState();
        }
        // Removing pending counts stops the once-a-second loop while the page is hidden.
        handler.removeMessages(RecordHandler.MSG_COUNT);
        AppUtils.trackPage(this, getString(R.string.Record_feature_page), 1);
        LogUtils.log("LemonBubble", "您已取消录制音频!!----" + recordedSeconds);
    }

    @OnClick({R.id.iv_popup_close, R.id.tv_switch})
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.iv_popup_close:
                // A failure in stop is caught, so the close button still finishes the activities.
                try {
                    if (recorder != null) {
                        recorder.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                App.getInstance().finishAllActivities();
                AppUtils.trackEvent(this, getString(R.string.Close_Button));
                break;
            case R.id.tv_switch:
                App.getInstance().popActivity(this);
                AppUtils.trackEvent(this, getString(R.string.Toggle_voice_and_video_buttons));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        App.getInstance().finishAllActivities();
    }

    /**
     * Static with a WeakReference, so queued messages do not hold a strong reference to the
     * activity.
     */
    private static class RecordHandler extends Handler {
        private static final int MSG_RESET = 1;
        private static final int MSG_COUNT_TEXT = 4;
        private static final int MSG_COUNT = 2;
        private static final int MSG_DELE = 3;
        private WeakReference<RecordVoiceActivity> activityRef;

        RecordHandler(RecordVoiceActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RecordVoiceActivity tempActivity = activityRef.get();
            switch (msg.what) {
                case MSG_RESET:
                    tempActivity.resetRecordingState();
                    tempActivity.handler.removeMessages(MSG_COUNT);
                    break;
                case MSG_COUNT_TEXT:
                    tempActivity.ivText.setVisibility(View.INVISIBLE);
                    break;
                case MSG_COUNT:
                    tempActivity.recordedSeconds++;
                    tempActivity.pbPopupProgress.setProgress(tempActivity.recordedSeconds);
                    tempActivity.tvPopupTime.setText(tempActivity.formatTime(tempActivity.recordedSeconds));
                    // At the maximum duration recording ends without a tap; for example, with a
                    // 60-second maximum this happens on the 60th tick. Returning here skips the
                    // re-post, so the loop stops.
                    if (tempActivity.recordedSeconds == App.getCommonData().getVoiceMaxDuration()) {
                        tempActivity.recorder.stop();
                        tempActivity.resetRecordingState();
                        VideoPlayerActivity.launch(tempActivity, 1, tempActivity.filePath, tempActivity.labelId, tempActivity.labelText, tempActivity.coverPath, tempActivity.content, tempActivity.pricing, String.valueOf(App.getCommonData().getVoiceMaxDuration()), tempActivity.fromTopicEditPage);
                        return;
                    }
                    // The loop re-posts itself each second unless recordState is 3.
                    if (tempActivity.recordState != 3) {
                        sendEmptyMessageDelayed(MSG_COUNT, 1000);
                    }
                    break;
                // Resets the display and deletes the recorded file when a path is set.
                case MSG_DELE:
                    tempActivity.resetRecordingState();
                    if (!TextUtils.isEmpty(tempActivity.filePath)) {
                        FileUtils.deleteFile(tempActivity.filePath);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
