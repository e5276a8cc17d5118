/*
 * Previews a just-recorded clip, either audio or video, chosen by the task type in the launch
 * extras, and lets the user delete it, play or pause it, or move on. Audio plays through a looping
 * PlayerWrapper, and video plays through a GL surface view whose completion callback restarts it.
 * A handler ticks a progress bar once per second up to the clip's duration string and then starts
 * over. onPause and onResume release and reload the video player, with videoReleased as the flag
 * that links them. The next button either uploads the clip and broadcasts a TopicEditEvent, or
 * hands every collected field to UploadCoverActivity.
 */
package com.fenbefen.xingxing.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ProgressCallback;
import com.fenbefen.xingxing.event.TopicEditEvent;
import com.fenbefen.xingxing.media.audio.PlayerWrapper;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.presenter.UploadPresenter;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.utils.ActivityUtil;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.FileUtils;
import com.fenbefen.xingxing.utils.LogUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.wysaid.view.VideoPlayerGLSurfaceView;

public class VideoPlayerActivity extends BaseActivity {

    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.videoGLSurfaceView)
    VideoPlayerGLSurfaceView mPlayerView;

    /**
     * Video player taken from the view once playback is prepared; it stays null until then and
     * after onPause, so play and pause clicks do nothing in those windows.
     */
    private MediaPlayer mediaPlayer;
    private PlayerWrapper voicePlayer;
    /**
     * Video length in whole seconds, taken from the prepared player's millisecond duration.
     */
    private int videoTime;
    @BindView(R.id.pb_progress)
    ProgressBar progressBar;
    private ProgressHandler handler;
    /**
     * Seconds counted by the progress ticker; this is the value drawn on progressBar.
     */
    private int progressCount = 0;
    private boolean isFromTopicEditPage;//是否来自编辑话题页面
    @BindView(R.id.rl_function)
    RelativeLayout rlFunction;
    private ProgressDialog progressDialog;
    private String taskUrl;
    private String duration;
    private VideoPlayerGLSurfaceView.PlayCompletionCallback playCallback;
    /**
     * Set when onPause releases the video player, so that onResume knows it must load the URI
     * again.
     */
    private boolean videoReleased;

    private int taskType;
    private String labelId;
    private String labelText;
    private String coverPath;
    private String content;
    private String pricing;

    /**
     * Packs every argument into intent extras under the keys that initData reads back, so a key
     * changed here must also change there.
     */
    public static void launch(Activity context, int taskType, String url, String labelId,
                              String labelText, String coverPath, String content, String pricing,
                              String duration, boolean isFromTopicEditPage) {

        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("task_type", taskType);
        intent.putExtra("task_url", url);
        intent.putExtra("label_id", labelId);
        intent.putExtra("label_text", labelText);
        intent.putExtra("cover_path", coverPath);
        intent.putExtra("content", content);
        intent.putExtra("pricing", pricing);
        intent.putExtra("duration", duration);
        intent.putExtra("isFromTopicEditPage", isFromTopicEditPage);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.translate_to_left_in, R.anim.translate_to_left_out);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        taskUrl = getIntent().getStringExtra("task_url");
        // A missing task type falls back to 1, which takes the audio path in initView.
        taskType = getIntent().getIntExtra("task_type", 1);
        labelId = getIntent().getStringExtra("label_id");
        labelText = getIntent().getStringExtra("label_text");
        coverPath = getIntent().getStringExtra("cover_path");
        content = getIntent().getStringExtra("content");
        pricing = getIntent().getStringExtra("pricing");

        duration = getIntent().getStringExtra("duration");
        isFromTopicEditPage = getIntent().getBooleanExtra("isFromTopicEditPage", false);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_player;
    }

    @Override
    public void initView() {
        handler = new ProgressHandler(this);
        LogUtils.log("LemonBubble", "====time=====" + duration);
        App.getInstance().pushActivity(this);//加入堆栈便于后期结束所有页面
        // duration must hold a plain integer string, because it is parsed here as the bar's
        // maximum and parsed again on every tick.
        progressBar.setMax(Integer.valueOf(duration));
        rlFunction.setVisibility(View.VISIBLE);
        if (taskType == 1) {//语音
            ivVoice.setVisibility(View.VISIBLE);
            mPlayerView.setVisibility(View.GONE);
            // With looping set, onCompletion normally won't fire, so the seekTo(0) below only
            // rewinds if playback completes anyway.
            voicePlayer = new PlayerWrapper();
            voicePlayer.prepare(taskUrl);
            voicePlayer.setLooping(true);
            voicePlayer.setPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            voicePlayer.setCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.seekTo(0);
                }
            });
            voicePlayer.setErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Stopping and resetting leaves the player idle; returning true tells
                    // MediaPlayer the error was handled, so no completion callback follows.
                    mp.stop();
                    mp.reset();
                    return true;
                }
            });
        } else {//视频
            ivVoice.setVisibility(View.GONE);
            mPlayerView.setVisibility(View.VISIBLE);
            // Not on top but marked as a media overlay, the GL surface sits under the window's own
            // layer instead of covering the whole window.
            mPlayerView.setZOrderOnTop(false);
            mPlayerView.setFitFullView(true);
            mPlayerView.setZOrderMediaOverlay(true);
            playCallback = new VideoPlayerGLSurfaceView.PlayCompletionCallback() {
                @Override
                public void playComplete(MediaPlayer player) {
                    LogUtils.log("VideoPlayerActivity", "The video playing is over, restart...");
                    player.start();
                }

                @Override
                public boolean playFailed(MediaPlayer player, int what, int extra) {
                    LogUtils.log("VideoPlayerActivity", String.format("Error occured! Stop playing, Err code: %d, %d", what, extra));
                    return true;
                }
            };
            if (TextUtils.isEmpty(taskUrl)) {
                LogUtils.log("VideoPlayerActivity", "No video is recorded, please record one in the 2nd case.");
            } else {
                Uri lastVideoUri = Uri.parse(taskUrl);
                mPlayerView.setVideoUri(lastVideoUri, new VideoPlayerGLSurfaceView.PlayPreparedCallback() {
                    @Override
                    public void playPrepared(MediaPlayer player) {
                        // Integer division drops the fraction, so 12500 ms becomes 12.
                        videoTime = player.getDuration() / 1000;
                        LogUtils.log("VideoPlayerActivity", "The video is prepared to play");
                        LogUtils.log("VideoPlayerActivity", "videoTime = " + videoTime);

                        mediaPlayer = mPlayerView.getPlayer();

                        player.start();
                    }
                }, playCallback);

            }
        }
        // The first tick is queued for both media types, even if no video URI was given.
        handler.sendEmptyMessageDelayed(1, 1000);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPlayerView != null)
            mPlayerView.onResume();
        // Only the video path is reloaded, and only after onPause released it; the flag is cleared
        // first so a second onResume won't load it twice.
        if (videoReleased && taskType != 1 && mPlayerView != null && !TextUtils.isEmpty(taskUrl)) {
            videoReleased = false;
            mPlayerView.setVideoUri(Uri.parse(taskUrl), new VideoPlayerGLSurfaceView.PlayPreparedCallback() {
                @Override
                public void playPrepared(MediaPlayer player) {
                    mediaPlayer = mPlayerView.getPlayer();
                    player.start();
                }
            }, playCallback);
        }
    }


    /**
     * Called by the ticker after the final tick: the bar drops to zero and counting resumes after
     * 600 ms rather than a full second.
     */
    private void resetProgress() {
        progressCount = 0;
        progressBar.setProgress(progressCount);
        handler.sendEmptyMessageDelayed(1, 600);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log("VideoPlayerActivity", "activity onPause...");
        // Pending ticks are dropped so the bar stops while the activity is in the background.
        handler.removeMessages(1);
        if (taskType == 1 && voicePlayer != null) {
            if (voicePlayer.isPlaying()) {
                voicePlayer.pause();
            }
        } else {
            if (mPlayerView != null) {
                // Video is fully released rather than paused, and mediaPlayer is nulled so play
                // clicks can't reach the released player.
                mPlayerView.release();
                mediaPlayer = null;
                videoReleased = true;
                mPlayerView.onPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressCount = 0;
        handler.removeMessages(1);
        // Audio is stopped only if it is playing, then reset, and its underlying MediaPlayer is
        // released.
        if (taskType == 1 && voicePlayer != null) {
            if (voicePlayer.isPlaying()) voicePlayer.stop();
            voicePlayer.reset();
            voicePlayer.getPlayer().release();
        } else {
            if (mPlayerView != null) {
                mPlayerView.release();
                mPlayerView.onPause();
            }
        }
    }

    @OnClick({R.id.iv_delete, R.id.iv_play, R.id.iv_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                // The file at taskUrl is deleted only from the second dialog listener; the
                // activity finishes whether or not deletion succeeded, and the toast shows only
                // when it did.
                if (taskUrl != null) {
                    DialogHelper.showConfirmDialog(this, getString(R.string.Are_you_sure_you_want_to_delete),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    boolean b = FileUtils.deleteFile(taskUrl);
                                    if (b)
                                        showToast("已删除");
                                    ActivityUtil.finishActivity(VideoPlayerActivity.this);
                                    AppUtils.trackEvent(VideoPlayerActivity.this, getString(R.string.Feature_recording_success_page_Delete_button));
                                }
                            });

                }
                break;
            case R.id.iv_next:
                // When the clip replaces media on a topic being edited, it is uploaded straight
                // from here instead of going through the cover page.
                if (isFromTopicEditPage) {//携带的有话题的修改
                    uploadVideo();
                } else {
                    UploadCoverActivity.start(this, labelId, coverPath, content, pricing, taskUrl, duration);
                    AppUtils.trackEvent(this, getString(R.string.record_the_successful_page_next_button));
                }

                break;
            case R.id.iv_play:
                if (taskType == 1) {//语音
                    if (voicePlayer != null) {
                        if (voicePlayer.isPlaying()) {
                            // Pausing sends message 2 to cancel queued ticks; resuming sends
                            // message 1 at once, so the count moves one step right away and then
                            // keeps ticking every second.
                            voicePlayer.pause();
                            ivPlay.setImageResource(R.drawable.preview_pause);
                            handler.sendEmptyMessage(2);
                        } else {
                            voicePlayer.start();
                            ivPlay.setImageResource(R.drawable.preview_play);
                            handler.sendEmptyMessage(1);
                        }
                    }
                } else {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            ivPlay.setImageResource(R.drawable.preview_pause);
                            handler.sendEmptyMessage(2);
                        } else {
                            mediaPlayer.start();
                            ivPlay.setImageResource(R.drawable.preview_play);
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
                AppUtils.trackEvent(this, getString(R.string.success_page_play_pause_button));
                break;
        }
    }

    /**
     * Static with a weak reference, so that delayed tick messages don't hold a strong reference to
     * the activity.
     */
    private static class ProgressHandler extends Handler {

        private WeakReference<VideoPlayerActivity> activityRef;

        ProgressHandler(VideoPlayerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoPlayerActivity tempActivity = activityRef.get();
            switch (msg.what) {
                case 1:
                    // Each tick adds one and reschedules itself after 1000 ms until the count
                    // passes duration by one. With duration "5", the count goes from 1 to 6;
                    // ProgressBar clamps 6 to its maximum of 5, so the full bar stays for one
                    // extra second before resetProgress runs.
                    tempActivity.progressCount++;
                    tempActivity.progressBar.setProgress(tempActivity.progressCount);
                    if (tempActivity.progressCount - 1 == Integer.valueOf(tempActivity.duration)) {
                        tempActivity.resetProgress();
                    } else {
                        sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
                case 2:
                    // Removes every queued tick, which freezes the bar at its current count until
                    // message 1 is sent again.
                    tempActivity.handler.removeMessages(1);
                    break;
                default:
                    break;

            }

        }
    }

    private void uploadVideo() {


        // The dialog is indeterminate = false and not cancelable, so the user waits until one of
        // the callbacks below dismisses it.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.Saving), false, false);
        UploadPresenter commonPresenter = new UploadPresenter(this);
        commonPresenter.uploadFile(taskUrl, new ProgressCallback<NetworkResult>() {
            @Override
            public void onSuccess(NetworkResult result) {
                progressDialog.dismiss();
                String url = result.getData().getUrl();
                String cover_path = result.getData().getCoverPath();
                String task_type = result.getData().getTaskType();
                // The event carries the server's URL, cover path and task type, together with this
                // page's duration string; listeners elsewhere pick up the new media.
                EventBus.getDefault().post(new TopicEditEvent(url, cover_path, task_type, duration));
                // Closes every activity pushed onto the App stack in initView, this one included.
                App.getInstance().finishAllActivities();
            }

            @Override
            public void onFailed(NetworkResult result) {
                progressDialog.dismiss();
                LogUtils.log("LemonBubble", "花絮上传失败...." + result.getMsg() + "---" + result.getErrMsg() + "---" + result.getCode());
                showToast("上传失败!");
            }

            @Override
            public void onProgress(long total, long progress) {

            }

            @Override
            public void onError(Throwable ex, int errorCode) {
                progressDialog.dismiss();
                LogUtils.log("LemonBubble", "花絮上传失败...." + errorCode + "---" + ex.getMessage());
                showToast("上传失败!");
            }

        });
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly. Only the second listener acts: it deletes the file and
        // closes every stacked activity, while the first only dismisses the dialog.
        DialogHelper.showConfirmDialog(this, getString(R.string.Files_that_have_not_been_uploaded_will_be_deleted),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        boolean b = FileUtils.deleteFile(taskUrl);
                        if (b) {
                            showToast("已删除");
                        }
                        App.getInstance().finishAllActivities();
                    }
                });
    }

}
