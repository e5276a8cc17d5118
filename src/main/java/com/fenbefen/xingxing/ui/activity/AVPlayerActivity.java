/*
 * Plays back a just-recorded audio or video file and lets the user pause or resume it, keep it, or
 * delete it. The intent's task type picks the player: type 1 uses a PlayerWrapper, and any other
 * value uses the GL video view. Both players start on their own once prepared and restart when
 * they finish. A per-second counter runs alongside playback, driven by ProgressHandler: message 1
 * advances the bar and schedules the next tick, and message 2 cancels pending ticks. Lifecycle
 * callbacks and the play button pause or resume the player and the counter together, while next,
 * delete and back end the screen.
 */
package com.fenbefen.xingxing.ui.activity;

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
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.media.audio.PlayerWrapper;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.utils.ActivityUtil;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.FileUtils;
import com.fenbefen.xingxing.utils.LogUtils;

import java.lang.ref.WeakReference;

import org.wysaid.view.VideoPlayerGLSurfaceView;

/**
 * 操作视频录制 播放及删除和保存 的界面，提供音视频播放； 删除或保存音视频， 当录制成功时的跳转界面
 */

public class AVPlayerActivity extends BaseActivity {

    /**
     * Recorded file location, used both as the playback source and as the path to delete.
     */
    private String taskUrl;
    /**
     * 1 means audio; any other value means video. It defaults to 1 when the extra is absent.
     */
    private int taskType;
    /**
     * Length in seconds as text; it is parsed with Integer.valueOf, so it must hold a plain
     * integer string or parsing throws.
     */
    private String duration;

    /**
     * Whole seconds from the prepared player, truncated by integer division, so 12900 ms gives 12.
     */
    private int videoDuration;
    @BindView(R.id.videoGLSurfaceView)
    VideoPlayerGLSurfaceView mPlayerView;
    //播放音频的控制播放器
    private PlayerWrapper voicePlayer;
    //播放视频的回调监听器
    private VideoPlayerGLSurfaceView.PlayCompletionCallback completionCallback;
    /**
     * Video-path player, held only after playPrepared or playComplete hands it over; while null,
     * the play button and onPause leave the video alone.
     */
    private MediaPlayer mediaPlayer;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.pb_progress)
    ProgressBar progressBar;
    @BindView(R.id.rl_function)
    RelativeLayout rlFunction;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;

    private ProgressHandler progressHandler;

    /**
     * Seconds counted in the current loop, shared with ProgressHandler, which increments it.
     */
    private int progress = 0;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        taskUrl = getIntent().getStringExtra("task_url");
        taskType = getIntent().getIntExtra("task_type", 1);
        duration = getIntent().getStringExtra("duration");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_av_player;
    }

    @Override
    public void initView() {
        progressHandler = new ProgressHandler(this);
        LogUtils.debug("VideoPlayerActivity", "====time=====" + duration);
        // The bar's maximum equals duration, so one increment per second fills it over one full
        // playback.
        progressBar.setMax(Integer.valueOf(duration));
        rlFunction.setVisibility(View.VISIBLE);
        //观察传递过来的 任务类型，区分音视频来播放并处理
        if (taskType == 1) {
            //音频播放
            ivVoice.setVisibility(View.VISIBLE);
            mPlayerView.setVisibility(View.GONE);
            //播放准备
            voicePlayer = new PlayerWrapper();
            voicePlayer.prepare(taskUrl);
            // With looping off, the completion listener fires at every end, which gives the hook
            // for resetting the counter before restarting by hand.
            voicePlayer.setLooping(false);
            voicePlayer.setPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtils.print("VideoPlayerActivity", "=====Voice onPrepared");
                    // Starting inside onPrepared makes playback begin automatically once the
                    // source is ready.
                    mp.start();
                }
            });
            voicePlayer.setCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //播放结束则继续播放，并重置进度条
                    LogUtils.print("VideoPlayerActivity", "=====Voice onCompletion");
                    resetProgress();
                    mp.start();
                }
            });
            voicePlayer.setErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener and restart playback.
                    mp.stop();
                    mp.reset();
                    return true;
                }
            });
        } else {
            //视频播放
            ivVoice.setVisibility(View.GONE);
            mPlayerView.setVisibility(View.VISIBLE);
            // The surface is kept below the window but raised as a media overlay, so the controls
            // in rlFunction stay drawn above the video.
            mPlayerView.setZOrderOnTop(false);
            mPlayerView.setFitFullView(false);
            mPlayerView.setZOrderMediaOverlay(true);
            //设置播放回调监听
            completionCallback = new VideoPlayerGLSurfaceView.PlayCompletionCallback() {
                @Override
                public void playComplete(MediaPlayer player) {
                    LogUtils.debug("VideoPlayerActivity", "The video playing is over, restart...");
                    //播放结束则继续播放，并重置进度条
                    resetProgress();
                    // Keeps the player from the callback, since it is the one that the play button
                    // and onPause control.
                    mediaPlayer = player;
                    player.start();
                }

                @Override
                public boolean playFailed(MediaPlayer mp, int what, int extra) {
                    LogUtils.debug("VideoPlayerActivity", String.format("Error occured! Stop playing, Err code: %d, %d", what, extra));
                    return true;
                }
            };

            // With no URI nothing is played, yet the counter below still starts ticking.
            if (TextUtils.isEmpty(taskUrl)) {
                LogUtils.debug("VideoPlayerActivity", "No video is recorded, please record one in the 2nd case.");

            } else {
                Uri lastVideoUri = Uri.parse(taskUrl);
                //播放视频
                mPlayerView.setVideoUri(lastVideoUri, new VideoPlayerGLSurfaceView.PlayPreparedCallback() {
                    @Override
                    public void playPrepared(MediaPlayer mp) {

                        videoDuration = mp.getDuration() / 1000;
                        LogUtils.debug("VideoPlayerActivity", "The video is prepared to play");
                        LogUtils.debug("VideoPlayerActivity", "videoTime = " + videoDuration);
                        mediaPlayer = mp;
                        //准备OK，自动播放
                        mp.start();

                    }
                }, completionCallback);
            }
        }
        // The first tick is scheduled one second after setup, whether or not the player has
        // finished preparing.
        progressHandler.sendEmptyMessageDelayed(1, 1000);
    }


    /**
     * Pending ticks are removed before the new one is scheduled, so only one delayed chain exists;
     * two chains would advance progress twice per second.
     */
    private void resetProgress() {
        progressHandler.removeMessages(1);
        progress = 0;
        progressBar.setProgress(progress);
        progressHandler.sendEmptyMessageDelayed(1, 1000);
    }


    // 生命周期事件：让视频播放的生命周期与Activity的生命周期融合。
    @Override
    protected void onResume() {
        super.onResume();
        if (mPlayerView != null)
            mPlayerView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.debug("VideoPlayerActivity", "activity onPause...");
        // Message 2 is queued rather than run directly, so ticks stop once the handler processes
        // it.
        progressHandler.sendEmptyMessage(2);
        if (taskType == 1 && voicePlayer != null) {
            if (voicePlayer.isPlaying()) {
                voicePlayer.pause();
                // preview_pause is the paused icon; the play button switches to preview_play while
                // playing.
                ivPlay.setImageResource(R.drawable.preview_pause);
            }

        } else if (mPlayerView != null) {
            // Resuming does not restart the player; the user must press play again.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
            ivPlay.setImageResource(R.drawable.preview_pause);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressHandler.sendEmptyMessage(2);
        progress = 0;
        if (taskType == 1 && voicePlayer != null) {
            // Stops only a playing player, then resets it before releasing the underlying
            // MediaPlayer.
            if (voicePlayer.isPlaying()) voicePlayer.stop();
            voicePlayer.reset();
            voicePlayer.getPlayer().release();

        } else if (mPlayerView != null) {
            // Releases the video view's playback and then pauses its GL view.
            mPlayerView.release();
            mPlayerView.onPause();
        }

    }


    /**
     * next returns a result, play toggles playback, and delete asks for confirmation before
     * removing the file.
     */
    @OnClick({R.id.iv_next, R.id.iv_play, R.id.iv_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_next:
                AppUtils.trackEvent(this, getString(R.string.record_the_successful_page_next_button));
                Intent intent = new Intent();
                // Returns the duration string received at start, not the elapsed counter.
                intent.putExtra("duration", duration);
                setResult(RESULT_OK, intent);
                finish();

                break;
            case R.id.iv_play:
                if (taskType == 1) {
                    if (voicePlayer != null) {
                        if (voicePlayer.isPlaying()) {
                            voicePlayer.pause();
                            ivPlay.setImageResource(R.drawable.preview_pause);
                            progressHandler.sendEmptyMessage(2);
                        } else {
                            voicePlayer.start();
                            ivPlay.setImageResource(R.drawable.preview_play);
                            // Sending message 1 with no delay advances progress by one right away
                            // and restarts the tick chain that the earlier pause cancelled.
                            progressHandler.sendEmptyMessage(1);
                        }
                    }
                } else {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            ivPlay.setImageResource(R.drawable.preview_pause);
                            progressHandler.sendEmptyMessage(2);
                        } else {
                            mediaPlayer.start();
                            ivPlay.setImageResource(R.drawable.preview_play);
                            progressHandler.sendEmptyMessage(1);
                        }
                    }
                }
                AppUtils.trackEvent(this, getString(R.string.success_page_play_pause_button));
                break;
            case R.id.iv_delete:
                // The first listener only dismisses the dialog, and the second deletes the file.
                // The screen closes whether or not deletion succeeded; the toast appears only on
                // success.
                if (taskUrl != null) {
                    DialogHelper.showConfirmDialog(this, getString(R.string.Are_you_sure_you_want_to_delete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            boolean b = FileUtils.deleteFile(taskUrl);
                            if (b) {
                                showToast(getString(R.string.Deleted));
                            }
                            ActivityUtil.finishActivity(AVPlayerActivity.this);
                            AppUtils.trackEvent(AVPlayerActivity.this, getString(R.string.Feature_recording_success_page_Delete_button));
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back closes the screen only when the user confirms. finish runs
        // without setResult, so the caller gets RESULT_CANCELED.
        DialogHelper.showConfirmDialog(this, getString(R.string.The_files_that_have_been_recorded_will_be_deleted), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                boolean b = FileUtils.deletePath(taskUrl);
                if (b) {
                    showToast(getString(R.string.Deleted));
                }
                finish();
            }
        });
    }

    /**
     * Being static and holding the activity weakly, queued delayed messages do not keep a finished
     * activity reachable.
     */
    private static class ProgressHandler extends Handler {

        private WeakReference<AVPlayerActivity> activityRef;

        ProgressHandler(AVPlayerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AVPlayerActivity tempActivity = activityRef.get();
            switch (msg.what) {
                case 1:
                    tempActivity.progress++;
                    tempActivity.progressBar.setProgress(tempActivity.progress);
                    // Ticking stops one step past the maximum. With duration "10", progress
                    // reaches 11 before the chain ends, and the bar clamps at 10. After that only
                    // resetProgress or the play button starts it again.
                    if (tempActivity.progress - 1 == Integer.valueOf(tempActivity.duration)) {
                        //进度已到达时长，停止计时

                    } else {
                        sendEmptyMessageDelayed(1, 1000);
                    }

                    break;
                case 2:
                    // Clears every pending tick, freezing progress at its current value until
                    // message 1 is sent again.
                    tempActivity.progressHandler.removeMessages(1);
                    break;
            }
        }
    }


}
