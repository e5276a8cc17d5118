/*
 * Records a voice clip of up to 30 seconds into an AAC file and hands it to a preview screen. A
 * tap on the record button calls toggleRecording, after the microphone permission is granted on
 * Android 6 and later. toggleRecording starts the AudioRecorder and a 500 ms ticker posted through
 * RecordHandler. The ticker counts time, drives the progress bar and clock, and at 30 seconds
 * stops recording and opens the preview itself. When the preview returns RESULT_OK, the path and
 * duration are passed back to this activity's caller; onStop stops any recorder and resets the
 * counters.
 */
package com.fenbefen.xingxing.ui.activity;

import android.Manifest;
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

public class AudioRecordActivity extends BaseActivity {
    @BindView(R.id.iv_popup_close) ImageView ivClose;
    @BindView(R.id.iv_record_start)ImageView ivPopupState;
    @BindView(R.id.tv_popup_time)TextView tvPopupTime;
    @BindView(R.id.pb_popup_progress)ProgressBar pbPopupProgress;
    @BindView(R.id.ll_function)LinearLayout llFunction;
    @BindView(R.id.iv_text)ImageView ivText;

    /**
     * Elapsed time in whole seconds and in milliseconds. Both are advanced only by the ticker and
     * set back to zero by resetProgress.
     */
    private volatile int recordSeconds;
    private volatile int recordMillis;

    /**
     * 1-stop
     * 2-start
     */
    private int recordState=1;
    /**
     * Posts the ticker and the delayed UI messages, and holds the activity only weakly.
     */
    private RecordHandler handler;
    private AudioRecorder recorder;
    private String fileName;
    private String filePath;

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_audio_record;
    }

    @Override
    public void initView() {
        handler = new RecordHandler(this);
        App.getInstance().pushActivity(this);
        // One progress step per second, matching the 30-second cap enforced in the ticker.
        pbPopupProgress.setMax(30);//设置进度条最大值
        // The name is fixed once per screen, so every recording made here is written to the same
        // path.
        fileName=System.currentTimeMillis()+".aac";
        ivPopupState.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                AppUtils.trackEvent(AudioRecordActivity.this,getString(R.string.Post_record_voice_buttons));
                // Below Android 6 the permission is granted at install time, so recording starts
                // straight away.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(AudioRecordActivity.this);
                    rxPermissions.request(new String[]{Manifest.permission.RECORD_AUDIO})
                            .subscribe(granted -> onPermissionResult(granted));
                }else{
                    toggleRecording();
                }
            }
        });
    }

    void onPermissionResult(Boolean aBoolean)  throws Exception{
        if(aBoolean){
            LogUtils.log("AudioRecordActivity", "---麦克风----权限开启成功");
            toggleRecording();
        }else{
            // On refusal, the user is sent to this app's system settings page to enable the
            // microphone there.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }

    }

    private void toggleRecording() {
        // recordState 1 means idle, so this tap starts recording; 2 means the tap stops it.
        if(recordState==1){//开始录制
            llFunction.setVisibility(View.GONE);
            ivPopupState.setImageResource(R.drawable.recording_stop);
            recordState=2;
            filePath=PathConstants.aacDir + File.separator + fileName;//文件存储路径
            // The recorder is built once, with the first path, and reused on later taps.
            if(recorder==null){
                recorder=new AudioRecorder(filePath);
            }
            recorder.setSampleRate(44100);
            recorder.start();
            // The first tick comes after 500 ms, and each tick posts the next one.
            handler.sendEmptyMessageDelayed(2, 500);
        }else{//停止录制
            // A stop between 1 and 4 seconds, say at 3, shows the hint text, which message 4 hides
            // one second later, and opens no preview. From 5 seconds on, the clip goes to the
            // preview.
            if(recordSeconds<5&&recordSeconds!=0){
                llFunction.setVisibility(View.VISIBLE);
                ivText.setVisibility(View.VISIBLE);
                handler.sendEmptyMessageDelayed(4,1000);
                recorder.stop();
            }else if(recordSeconds==0){
                recorder.stop();
            }else{
                llFunction.setVisibility(View.GONE);
                ivPopupState.setImageResource(R.drawable.recording_start);
                recorder.stop();
                Intent intent=new Intent(AudioRecordActivity.this,AVPlayerActivity.class);
                intent.putExtra("task_url",filePath);
                intent.putExtra("task_type",1);
                // The duration is rounded from milliseconds and capped at 30: 7500 ms gives 7.5,
                // which rounds to "8".
                intent.putExtra("duration",String.valueOf(Math.min(30,Math.round(recordMillis/1000f))));
                startActivityForResult(intent,1);
                overridePendingTransition(R.anim.translate_to_left_in,R.anim.translate_to_left_out);
            }
            // Every stop path ends here: the state returns to idle, the ticker is removed and the
            // counters are cleared, so the next tap starts from zero.
            recordState=1;
            handler.sendEmptyMessage(1);
            handler.removeMessages(2);
            resetProgress();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                // Only an accepted preview ends this screen; any other result leaves it open for
                // another take.
                if(resultCode== RESULT_OK){
                    Intent intent = new Intent();
                    intent.putExtra("audio_path",filePath);
                    // The duration comes from the preview's result, not from this screen's
                    // counters, which were reset when the preview opened.
                    intent.putExtra("duration",data.getStringExtra("duration"));
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
        }
    }

    private void resetProgress() {
        recordState=1;
        recordMillis=0;
        recordSeconds=0;
        pbPopupProgress.setProgress(recordSeconds);
        tvPopupTime.setText(formatTime(recordSeconds));
        ivPopupState.setImageResource(R.drawable.recording_start);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.trackPage(this,getString(R.string.Record_feature_page),0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Restores the function bar, which toggleRecording hides while recording.
        llFunction.setVisibility(View.VISIBLE);
        if(recorder!=null){
            recorder.stop();
            resetProgress();
        }

        // Removing the ticker stops it from advancing the counters while the screen is not
        // visible.
        handler.removeMessages(2);
        AppUtils.trackPage(this,getString(R.string.Record_feature_page),1);
        LogUtils.log("AudioRecordActivity", "您已取消录制音频!!----" + recordSeconds);
    }

    @OnClick({R.id.iv_popup_close})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_popup_close:
                AppUtils.trackEvent(this,getString(R.string.Post_record_voice_close_button));
                try {
                    if(recorder!=null){
                        recorder.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Closes every activity registered with App, which includes this one through
                // pushActivity in initView.
                App.getInstance().finishAllActivities();
                break;
        }
    }

    public String formatTime(int time) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.getDefault());
        // Formatting in UTC keeps the local time-zone offset out of the result, so 75 seconds
        // gives "01:15".
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(time * 1000));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back also closes the whole registered stack, not just this screen.
        App.getInstance().finishAllActivities();
    }

    private static class RecordHandler extends Handler{
        /**
         * A weak reference, so that pending messages do not keep a finished activity alive.
         */
        private WeakReference<AudioRecordActivity> activityRef;
        RecordHandler(AudioRecordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            AudioRecordActivity tempActivity = activityRef.get();
            switch (msg.what) {
                case 2://录制计时，每500ms一次
                    tempActivity.recordMillis+=500;
                    // Ticks arrive every 500 ms, so seconds advance on every second tick: at 500
                    // ms no, at 1000 ms yes, at 1500 ms no.
                    if(tempActivity.recordMillis % 1000 == 0) {
                        tempActivity.recordSeconds++;
                        tempActivity.pbPopupProgress.setProgress(tempActivity.recordSeconds);
                        tempActivity.tvPopupTime.setText(tempActivity.formatTime(tempActivity.recordSeconds));
                    }

                    // At the cap, the ticker does not post again, so recording ends here even
                    // without a tap.
                    if(tempActivity.recordSeconds==30){
                        tempActivity.recorder.stop();
                        Intent intent=new Intent(tempActivity,AVPlayerActivity.class);
                        intent.putExtra("task_url",tempActivity.filePath);
                        intent.putExtra("task_type",1);
                        intent.putExtra("duration","30");
                        tempActivity.startActivityForResult(intent,1);
                        tempActivity.overridePendingTransition(R.anim.translate_to_left_in,R.anim.translate_to_left_out);

                        // The reset sets recordState back to 1, so the next tap starts a fresh
                        // recording.
                        tempActivity.resetProgress();
                    }else {
                        if(tempActivity.recordState!=3){
                            sendEmptyMessageDelayed(2, 500);
                        }
                    }
                    break;
                case 3:
                    tempActivity.resetProgress();
                    // Deletes the recorded file after the counters are cleared, but only when a
                    // path has been set.
                    if(!TextUtils.isEmpty(tempActivity.filePath)){
                        boolean deleteFile=FileUtils.delete(tempActivity.filePath);
                        LogUtils.log("AudioRecordActivity", "您已取消录制音频---deleteFile-" + deleteFile);
                    }
                    break;
                case 4:
                    // INVISIBLE rather than GONE keeps the hint's space in the layout, so nothing
                    // shifts when it hides.
                    tempActivity.ivText.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }
}
