/*
 * Records a portrait clip of up to 60 seconds from a filtered camera preview, or accepts a picked
 * video of 5 to 60 seconds, and hands the file to a preview screen. A tap on the record button
 * calls startRecording or stopRecording, whose asynchronous camera callbacks post numbered
 * messages to RecordHandler; the handler then drives the timer, the icons and the preview launch.
 * A picked video goes from onActivityResult into handleVideoResult, which checks its duration and
 * runs an external command before preview. The preview screen's result comes back through
 * onActivityResult and is passed to the caller as a video_path extra. canToggleRecording,
 * recordSeconds and progressDialog are shared by these paths.
 */
package com.fenbefen.xingxing.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.PathConstants;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.ui.listener.ActionStringListener;
import com.fenbefen.xingxing.ui.listener.StringActionListener;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.FfmpegCompressor;
import com.fenbefen.xingxing.utils.FileUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.wysaid.camera.CameraInstance;
import org.wysaid.myUtils.FileUtil;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraRecordGLSurfaceView;

/**
 * 发布帖子的视频录制页面
 */
public class VideoRecordActivity extends BaseActivity implements View.OnClickListener {

    private static String TAG = "VideoRecordActivity";

    @BindView(R.id.myGLSurfaceView)
    CameraRecordGLSurfaceView mCameraView;
    @BindView(R.id.iv_switch_camera)
    ImageView iv_switch_camera;
    @BindView(R.id.iv_close_recording)
    ImageView iv_close_recording;
    @BindView(R.id.iv_text)
    ImageView iv_text;
    @BindView(R.id.iv_record)
    ImageView iv_record;
    @BindView(R.id.pb_recording)
    ProgressBar pb_recording;
    @BindView(R.id.timer)
    TextView timer;
    @BindView(R.id.ll_function)
    LinearLayout llFunction;
    /**
     * Cleared when the record button is tapped and set again only in the start or end camera
     * callback, so a second tap while the camera is still busy is ignored.
     */
    private boolean canToggleRecording = true;
    /**
     * Whole seconds of the current recording, raised by message 1 and reset to 0 on stop, on
     * resume and after message 2; it also sets the progress bar and the duration extra.
     */
    int recordSeconds = 0;
    private boolean rendererReady = false;
    protected boolean readyFlag = false;
    private ProgressDialog progressDialog;

    /**
     * 压缩相关
     */
    private int videoDurationSeconds;
    private String storageDir = PathConstants.compressedDir;
    /**
     * Must equal the output path built in compressVideo, because the success callback and request
     * code 3 hand on this field rather than the command's own path.
     */
    String compressedVideoPath = storageDir + File.separator + "compressed_topic_video.mp4";
    /**
     * Read from the launching intent and passed to VideoPlayerActivity; it is false when the page
     * was opened through start.
     */
    private boolean isFromTopicEditPage;

    /**
     * Holds the activity only weakly, so delayed tick messages still in the queue do not keep a
     * finished activity in memory.
     */
    private static class RecordHandler extends Handler {
        WeakReference<VideoRecordActivity> activityRef;

        RecordHandler(VideoRecordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final VideoRecordActivity activity = activityRef.get();
            switch (msg.what) {
                // Timer tick: the first is posted one second after recording starts, and each tick
                // posts the next only while the view still reports recording.
                case 1:
                    activity.recordSeconds++;
                    // Splits the seconds into minutes and seconds with two digits each, so 59
                    // shows as "00:59" and 60 as "01:00".
                    activity.timer.setText(String.format("%1$02d:%2$02d", activity.recordSeconds / 60, activity.recordSeconds % 60));
                    activity.pb_recording.setProgress(activity.recordSeconds);
                    // At 60 seconds the recording is stopped here, even without a tap; this sets
                    // the 60-second limit for recording.
                    if (activity.recordSeconds >= 60) {
                        activity.stopRecording();
                    } else if (activity.mCameraView.isRecording())
                        sendEmptyMessageDelayed(1, 1000);
                    break;
                // Posted by the end-recording callback; msg.obj is the Boolean from stopRecording
                // that says whether the clip reached 5 seconds.
                case 2:
                    activity.iv_record.setImageResource(R.drawable.recording_start);
                    if (activity.progressDialog != null) {
                        if (activity.progressDialog.isShowing()) {
                            activity.progressDialog.dismiss();
                        }
                    }
                    // True only when at least 5 seconds were recorded; shorter clips are dropped
                    // without a preview. Started for a label, the skill's own preview takes the
                    // video on; otherwise the result goes back to the caller.
                    if ((Boolean) msg.obj && activity.labelId != null) {
                        VideoPlayerActivity.launch(activity, 2, activity.recordVideoPath, activity.labelId, activity.labelText,
                                activity.coverPath, activity.content, activity.pricing, activity.recordSeconds + "", activity.isFromTopicEditPage);
                    } else if ((Boolean) msg.obj) {
                        Intent intent = new Intent(activity, AVPlayerActivity.class);
                        intent.putExtra("task_url", activity.recordVideoPath);
                        intent.putExtra("task_type", 2);
                        intent.putExtra("duration", activity.recordSeconds + "");
                        activity.startActivityForResult(intent, 4);
                        activity.overridePendingTransition(R.anim.translate_to_left_in, R.anim.translate_to_left_out);
                    }

                    // The reset comes after the launch above because the duration extra is built
                    // from recordSeconds.
                    activity.recordSeconds = 0;
                    activity.timer.setText("00:00");
                    activity.pb_recording.setProgress(0);
                    break;
                case 3:
                    activity.iv_record.setImageResource(R.drawable.recording_stop);
                    break;
                // Posted one second after a too-short stop, to hide the hint that stopRecording
                // showed.
                case 4:
                    activity.iv_text.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so messages posted from camera
     * callbacks are handled on the main thread, where the views may be changed.
     */
    private RecordHandler handler = new RecordHandler(this);

    private class RecordButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            // Guards against starting or ending again before the previous camera call has reported
            // back.
            if (!canToggleRecording) {
                LogUtils.debug(TAG, "Please wait for the call...");
                return;
            }

            canToggleRecording = false;

            if (!mCameraView.isRecording()) {
                startRecording();
            } else {
                stopRecording();
            }
        }
    }

    /**
     * Copied from the launching intent in initData; when labelId is not null, the preview goes to
     * VideoPlayerActivity instead of returning a result.
     */
    private String labelId;
    private String coverPath;
    private String content;
    private String pricing;
    private String labelText;

    /**
     * Same extras as start, plus the isFromTopicEditPage flag, which initData reads back with a
     * default of false.
     */
    public static void startFromTopicEdit(Context context, String labelId, String coverPath, String content, String pricing, String labelText, boolean isFromTopicEditPage) {
        Intent intent = new Intent(context, VideoRecordActivity.class);
        intent.putExtra("label_id", labelId);
        intent.putExtra("cover_path", coverPath);
        intent.putExtra("content", content);
        intent.putExtra("pricing", pricing);
        intent.putExtra("label_text", labelText);
        intent.putExtra("isFromTopicEditPage", isFromTopicEditPage);
        context.startActivity(intent);
    }

    /**
     * Leaves out isFromTopicEditPage, so the flag reads as false for pages opened this way.
     */
    public static void start(Context context, String labelId, String coverPath, String content, String pricing, String labelText) {
        Intent intent = new Intent(context, VideoRecordActivity.class);
        intent.putExtra("label_id", labelId);
        intent.putExtra("cover_path", coverPath);
        intent.putExtra("content", content);
        intent.putExtra("pricing", pricing);
        intent.putExtra("label_text", labelText);
        context.startActivity(intent);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        labelId = getIntent().getStringExtra("label_id");
        coverPath = getIntent().getStringExtra("cover_path");
        content = getIntent().getStringExtra("content");
        pricing = getIntent().getStringExtra("pricing");
        labelText = getIntent().getStringExtra("label_text");
        isFromTopicEditPage = getIntent().getBooleanExtra("isFromTopicEditPage", false);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_record;
    }


    @Override
    public void initView() {
        // The helper loads its binary here, before compressVideo can call execute; the empty
        // listener ignores the outcome of the load.
        recorderHelper = new FfmpegCompressor(this);
        recorderHelper.loadBinary(new ActionStringListener() {
            @Override
            public void onAction() {

            }

            @Override
            public void onActionWithText(String msg) {

            }
        });
        mCameraView.presetCameraForward(false);
        // Width 720 and height 1280 give a portrait recording.
        mCameraView.presetRecordingSize(720, 1280);
        mCameraView.setFitFullView(true);
        // The beauty filter can only be set once the GL view reports it was created; a failure is
        // only logged.
        mCameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {
            @Override
            public void createOver(boolean success) {

                if (success) {
                    LogUtils.debug(TAG, "view create OK");
                    applyBeautyFilter();
                } else {
                    LogUtils.debug(TAG, "view create failed!");
                }
            }
        });

        mCameraView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getActionMasked()) {

                    case MotionEvent.ACTION_DOWN: {

                        Log.i(TAG, String.format("Tap to focus: %g, %g", event.getX(), event.getY()));

                        // Maps the tap to a 0 to 1 fraction of the view, so a tap at (540, 960) on
                        // a 1080 by 1920 view focuses at (0.5, 0.5).
                        final float focusX = event.getX() / mCameraView.getWidth();
                        final float focusY = event.getY() / mCameraView.getHeight();
                        mCameraView.focusAtPoint(focusX, focusY, new Camera.AutoFocusCallback() {
                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                                if (success) {
                                    Log.e(TAG, String.format("Focus OK, pos: %g, %g", focusX, focusY));
                                } else {
                                    Log.e(TAG, String.format("Focus failed, pos: %g, %g", focusX, focusY));
                                    // When tap focus fails, the camera goes back to continuous
                                    // video focus.
                                    mCameraView.cameraInstance().setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                                }
                            }
                        });
                    }
                    default:
                        break;
                }

                // Returning true claims every touch event on the preview, not just ACTION_DOWN.
                return true;
            }
        });
        iv_record.setOnClickListener(new RecordButtonClickListener());
    }

    /**
     * The view binding sends clicks on the upload, switch and close views here; the record button
     * has its own listener set in initView.
     */
    @OnClick({R.id.iv_recorder_upload, R.id.iv_switch_camera, R.id.iv_close_recording})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_recorder_upload:
                AppUtils.trackEvent(this, "发布帖子-录制/上传视频-上传按钮点击");
                pickVideo();
                break;

            case R.id.iv_switch_camera:
                AppUtils.trackEvent(this, "发布帖子-镜头翻转按钮点击");
                switchCamera();
                break;

            case R.id.iv_close_recording:
                AppUtils.trackEvent(this, "发布帖子-录制/上传视频-关闭按钮点击");
                finish();
                break;
        }
    }

    /**
     * Opens any app that can return a video; the chosen item comes back to onActivityResult with
     * request code 2.
     */
    private void pickVideo() {
        Intent intent = new Intent();
        intent.setType("video/*"); //选择视频
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from the picker or either preview are ignored, so the page
        // stays open.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 2: // 选取视频
                handleVideoResult(data);
                break;
            // The preview of a picked video succeeded: the launching intent is reused as the
            // result, so the caller gets its own extras back along with video_path.
            case 3:
                Intent intent = getIntent();
                intent.putExtra("video_path", compressedVideoPath);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // The preview of a recorded video succeeded: a fresh intent carries only the recorded
            // file's path.
            case 4:
                Intent intent2 = new Intent();
                intent2.putExtra("video_path", recordVideoPath);
                setResult(RESULT_OK, intent2);
                finish();
                break;
        }
    }

    private void handleVideoResult(Intent data) {
        if (data == null)
            return;
        Uri uri = data.getData();
        if (uri == null)
            return;
        // The content URI is turned into a file path; null, or a path with no file behind it,
        // stops here with a toast.
        String videoPath = FileUtils.getPath(this, uri);
        LogUtils.log(TAG, "-----videoPath=" + videoPath);
        if (videoPath == null) {
            ToastUtils.show("视频文件无效");
            return;
        }
        File file = new File(videoPath);
        if (!file.exists()) {
            FileUtils.handleMissingFile(videoPath);
            ToastUtils.show("视频文件不存在");
            return;
        }

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            if (videoPath != null) {
                mmr.setDataSource(videoPath);
                String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                //压缩用的秒数
                videoDurationSeconds = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
                LogUtils.debug(TAG, "=====width=" + width + "===height=" + height + "===rotation=" + rotation);
                // Durations are in milliseconds: 4999 is rejected as too short, 60001 as too long,
                // and anything from 5000 to 60000 goes on to compressVideo.
                if (Long.parseLong(duration) < 5000) {
                    ToastUtils.show("视频最短不能少于5秒钟");
                    return;
                } else if (Long.parseLong(duration) >= 5000 && Long.parseLong(duration) > 60000) {
                    ToastUtils.show("视频最长不能超过1分钟");
                    return;
                }
                compressVideo(videoPath);
            } else {
                ToastUtils.show("视频文件无效");
            }
        } catch (Exception e) {
            Log.e(TAG, "MediaMetadataRetriever exception " + e);
        } finally {
            try { mmr.release(); } catch (java.io.IOException ignored) { } // release() declares IOException from SDK 29 on
        }
    }

    /**
     * Shows a modal dialog and runs the external command on the picked file; each callback of the
     * listener dismisses the dialog or logs progress.
     */
    private void compressVideo(String videoPath) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage(getString(R.string.Processing_video_now));
        // Pressing the dialog button kills the running process; the dialog itself cannot be
        // dismissed by back or by an outside tap.
        progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                recorderHelper.killRunningProcess();
            }
        });
        progressDialog.show();
        String topicCover = storageDir + File.separator + "compressed_topic_video.mp4";
        // The output path is the same as compressedVideoPath, and the leading -y lets the same
        // file be replaced on each run.
        String[] command = {"-y", "-i", videoPath, "-codec", "copy", topicCover};
        recorderHelper.execute(command, new StringActionListener() {
            @Override
            public void onSelected(String result) {
                progressDialog.dismiss();
                LogUtils.debug(TAG, "-----onExecSuccess------" + result);
                // Started for a label: the preview screen takes the video and no result comes back
                // here.
                if (labelId != null) {
                    VideoPlayerActivity.launch(VideoRecordActivity.this, 2, compressedVideoPath, labelId, labelText,
                            coverPath, content, pricing, videoDurationSeconds + "", isFromTopicEditPage);
                    return;
                }
                Intent intent = new Intent(VideoRecordActivity.this, AVPlayerActivity.class);
                intent.putExtra("task_url", compressedVideoPath);
                intent.putExtra("task_type", 2);
                intent.putExtra("duration", videoDurationSeconds + "");
                // Request code 3 makes a successful preview return compressedVideoPath through
                // onActivityResult.
                startActivityForResult(intent, 3);
                overridePendingTransition(R.anim.translate_to_left_in, R.anim.translate_to_left_out);
            }

            @Override
            public void onDeleted(String str) {
                progressDialog.dismiss();
                LogUtils.log(TAG, "-----压缩失败-----" + str);
                showToast("压缩失败");
            }

            @Override
            public void onLoaded(String result) {
                LogUtils.debug(TAG, "-------onExecProgress-------" + result);
            }
        });
    }

    /**
     * Each successful start writes the current recording path into this text file.
     */
    private static String lastVideoPathFile = PathConstants.mediaDir + "/lastVideoPath.txt";

    private void startRecording() {
        LogUtils.debug(TAG, "Start recording...");
        mCameraView.setClearColor(1.0f, 0.0f, 0.0f, 0.3f);

        // Every recording writes to the same path, so a new recording replaces the last one.
        recordVideoPath = PathConstants.mediaDir + "/rec_topic_video.mp4";
        mCameraView.startRecording(recordVideoPath, new CameraRecordGLSurfaceView.StartRecordingCallback() {

            @Override
            public void startRecordingOver(boolean success) {
                if (success) {
                    LogUtils.debug(TAG, "Start recording OK");
                    FileUtil.saveTextContent(recordVideoPath, lastVideoPathFile);
                    // The first tick comes one second after recording starts, and message 3
                    // switches the button to its stop icon.
                    handler.sendEmptyMessageDelayed(1, 1000);
                    handler.sendEmptyMessage(3);
                    AppUtils.trackEvent(VideoRecordActivity.this,getString(R.string.Record_button_click));
                } else {
                    LogUtils.debug(TAG, "Start recording failed");
                }
                canToggleRecording = true;
            }
        });

        // The function bar is hidden as soon as recording is requested, before the camera confirms
        // it, and it is shown again in stopRecording.
        llFunction.setVisibility(View.GONE);
    }

    String recordVideoPath;
    private FfmpegCompressor recorderHelper;

    private void stopRecording() {
        boolean flag;
        // Fewer than 5 counted seconds: the clip is dropped, the hint is shown, and ticks and
        // counters are cleared at once.
        if (recordSeconds < 5) {
            flag = false;
            iv_text.setVisibility(View.VISIBLE);
            // The hint stays on screen for one second before message 4 hides it.
            handler.sendEmptyMessageDelayed(4,1000);
            handler.removeMessages(1);
            recordSeconds = 0;
            timer.setText("00:00");
            pb_recording.setProgress(recordSeconds);
        } else {
            flag = true;
            handler.removeMessages(1);
            // Modal dialog for clips that are kept; it is dismissed by message 2 once the camera
            // has finished.
            progressDialog = ProgressDialog.show(this, null, "正在处理视频...", false, false);
        }
        LogUtils.debug(TAG, "Recorded as: " + recordVideoPath);

        LogUtils.debug(TAG, "End recording...");
        mCameraView.setClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        // The camera finishes on its own time; only then is the toggle re-enabled and message 2
        // posted, carrying the keep flag.
        mCameraView.endRecording(new CameraRecordGLSurfaceView.EndRecordingCallback() {
            @Override
            public void endRecordingOK() {
                LogUtils.debug(TAG, "End recording OK");
                canToggleRecording = true;
                Message message = new Message();
                message.what = 2;
                message.obj = flag;
                handler.sendMessage(message);
            }
        });

        llFunction.setVisibility(View.VISIBLE);
    }

    private void switchCamera() {
        mCameraView.switchCamera();
    }

    private void applyBeautyFilter() {
        //美颜滤镜
        mCameraView.setFilterWithConfig("@beautify face 1 480 640");

        rendererReady = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the camera and releases the GL view whenever the page loses focus; onResume
        // resumes the view.
        CameraInstance.getInstance().stopCamera();
        mCameraView.release(null);
        mCameraView.onPause();
        iv_record.setImageResource(R.drawable.recording_start);
        AppUtils.trackPage(this, getString(R.string.Record_feature_page), 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        mCameraView.onResume();
        // Any count left from before the pause is cleared, so the timer restarts at 00:00.
        recordSeconds = 0;
        timer.setText("00:00");
        pb_recording.setProgress(0);
        AppUtils.trackPage(this, getString(R.string.Record_feature_page), 0);
    }
}
