/*
 * Gets a video either from the system picker (request code 2) or from a sticky Intent posted on
 * EventBus. handleVideoData turns the video's Uri into a file path and duration, rejects videos
 * longer than 60 seconds, and passes the rest to compressVideo. compressVideo runs
 * FfmpegCompressor in the background behind a modal progress dialog. The compressor is created and
 * its binary loaded in initView before the EventBus registration, so a queued sticky event can be
 * compressed at once. The activity unregisters in onDestroy.
 */
package com.fenbefen.xingxing.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.PathConstants;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.ui.listener.ActionStringListener;
import com.fenbefen.xingxing.ui.listener.StringActionListener;
import com.fenbefen.xingxing.utils.ConfirmDialog;
import com.fenbefen.xingxing.utils.FfmpegCompressor;
import com.fenbefen.xingxing.utils.FileUtils;
import com.fenbefen.xingxing.utils.LogUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpLoadShortVideoActivity extends BaseActivity {
    @BindView(R.id.load_short_video)
    ImageView loadShortVideo;
    @BindView(R.id.upload_short_video)
    ImageView uploadShortVideo;
    @BindView(R.id.cancel_text)
    TextView cancelText;
    @BindView(R.id.base_toolbar_title)
    TextView baseToolbarTitle;
    private ConfirmDialog.ConfirmDialogBuilder dialogBuilder;
    private ConfirmDialog dialog;
    private ProgressDialog progressDialog;
    private FfmpegCompressor ffmpegRunner;
    private String compressDir = PathConstants.compressedDir;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public int getContentViewId() {
        return R.layout.shortvideo_upload_layout;
    }

    @Override
    public void initView() {
        cancelText.setText(getResources().getString(R.string.cancel));
        baseToolbarTitle.setText(getResources().getString(R.string.short_video_upLoad));
        ffmpegRunner = new FfmpegCompressor(this);
        ffmpegRunner.loadBinary(new ActionStringListener() {
            @Override
            public void onAction() {
            }

            @Override
            public void onActionWithText(String success) {
            }
        });
        // Registered once ffmpegRunner exists, since a sticky Intent posted earlier is delivered
        // at once and compressed with it. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Handles the Intent, then removes the current sticky Intent so a later registration does not
     * receive the same video again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getVideoUri(Intent data) {
        handleVideoData(data);
        Intent stickyEvent = EventBus.getDefault().getStickyEvent(Intent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @OnClick({R.id.iv_back, R.id.cancel_text, R.id.upload_short_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cancel_text:
                showConfirmDialog(getString(R.string.Abandon_this_operation));
                break;
            case R.id.upload_short_video:
                pickVideo();
                break;
        }
    }

    /**
     * Each call builds a new dialog and replaces the stored builder and dialog. Confirming
     * finishes the activity, and the negative button has no action attached.
     */
    private void showConfirmDialog(String msg) {
        dialogBuilder = new ConfirmDialog.ConfirmDialogBuilder(this);
        dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                finish();
            }
        });
        dialogBuilder.setNegativeButton("否", null);
        dialog = dialogBuilder.create();
        dialog.show();
    }

    private void handleVideoData(Intent data) {
        if (data != null) {
            Uri videoUri = data.getData();
            if (videoUri != null) {
                int videoLength = FileUtils.getVideoDuration(UpLoadShortVideoActivity.this, videoUri);
                // The duration is divided by 1000 and truncated before the check: 60999 gives 60
                // and is compressed, while 61500 gives 61 and is rejected.
                int localDideoDuration = videoLength / 1000;
                String localVideoPath = FileUtils.getPath(UpLoadShortVideoActivity.this, videoUri);
                // Every upload compresses to the same file name, and the -y option below
                // overwrites any earlier output.
                String compressPath = compressDir + File.separator + "upload.mp4";
                if (localDideoDuration <= 60) {
                    compressVideo(localVideoPath, compressPath, String.valueOf(localDideoDuration));
                } else {
                    showToast("视频时长不能大于一分钟～");
                }
            }
        }
    }

    private void compressVideo(String localVideoPath, String compressPath, String hour1min1sec2_00_00) {
        progressDialog = new ProgressDialog(UpLoadShortVideoActivity.this);
        // Back and outside touches do not close the dialog, so its button is the only way to
        // cancel, and that button also stops the ffmpeg run.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage(getString(R.string.Processing_video_now));
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ffmpegRunner.cancel();
            }
        });
        progressDialog.show();
        // Re-encodes to H.264 (ultrafast, CRF 24) with AAC audio at 44.1 kHz, two channels and
        // 96k, scaled to 480x640 with a 16:9 aspect flag. -strict -2 lets ffmpeg use its
        // experimental AAC encoder.
        final String[] fileurl = {
                "-y", "-i", String.valueOf(localVideoPath),
                "-strict", "-2", "-vcodec", "libx264", "-preset", "ultrafast", "-crf", "24",
                "-acodec", "aac", "-ar", "44100", "-ac", "2", "-b:a", "96k",
                "-s", "480x640", "-aspect", "16:9", String.valueOf(compressPath)
        };
        // The success and failure callbacks both dismiss the dialog, and only failure shows a
        // toast; progress is only logged.
        ffmpegRunner.execute(fileurl, new StringActionListener() {
            @Override
            public void onSelected(String success) {
                progressDialog.dismiss();
                LogUtils.debug("UpLoadShortVideoActivity", "-----onExecSuccess------" + success);
            }

            @Override
            public void onDeleted(String fail) {
                progressDialog.dismiss();
                showToast("上传失败");
            }

            @Override
            public void onLoaded(String loadpercent) {
                LogUtils.debug("UpLoadShortVideoActivity",  "-------onExecProgress-------" + loadpercent);
            }
        });
    }

    private void pickVideo()
    {
        Intent videoIntent = new Intent();
        videoIntent.setType("video/*");
        videoIntent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 2 is the only code that onActivityResult handles.
        startActivityForResult(videoIntent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, and any other request code passes through without
        // action.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case 2:
                    handleVideoData(data);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initView.
        EventBus.getDefault().unregister(this);
    }
}
