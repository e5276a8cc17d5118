/*
 * Plays one video full screen in a VideoPlayerGLSurfaceView and closes the activity when playback
 * completes. onCreate reads the cover and video paths from the intent and calls setupPlayer, which
 * sets the window flags, hands the URI to the view with prepare and completion callbacks, and
 * fetches the ForegroundTracker used by onStart and onStop. The first prepare callback after each
 * setup starts the MediaPlayer at position 0 and starts a Timer that copies the position into a
 * static field. Pause, destroy and configuration changes cancel that timer and release the view; a
 * resume after a pause, and each configuration change, run setupPlayer again with awaitingPrepare
 * reset.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.ForegroundTracker;
import com.fenbefen.xingxing.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.wysaid.view.VideoPlayerGLSurfaceView;

public class VideoClipPlayerActivity extends AppCompatActivity {


    @BindView(R.id.videoGLSurfaceView)
    VideoPlayerGLSurfaceView mPlayerView;

    private VideoPlayerGLSurfaceView.PlayCompletionCallback playCompletionCallback;
    /**
     * Gate for the prepare callback, read from inside the anonymous callback; onResume and
     * onConfigurationChanged set it back to true before each new setupPlayer.
     */
    boolean awaitingPrepare = true;
    private Uri videoUri;
    private ForegroundTracker foregroundTracker;
    private boolean paused = false;
    private String videoPath;
    private String coverPath;

    private Timer progressTimer;
    private TimerTask progressTask;

    private MediaPlayer mediaPlayer;

    /**
     * Static, so one value is shared by every instance of this activity; the timer thread writes
     * it every 10 ms and the prepare callback resets it to 0.
     */
    private static int lastPosition;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_clip_player);
        ButterKnife.bind(this);
        coverPath = getIntent().getStringExtra("cover_path");
        videoPath = getIntent().getStringExtra("video_path");
        LogUtils.debug("VideoClipPlayerActivity", "-----视频url-----" + videoPath);
        // Orientation follows the device sensor rather than a fixed portrait or landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        setupPlayer();
    }


    public void setupPlayer() {
        setTranslucentStatus(true);

        setFullScreen(true);
        mPlayerView.setVisibility(View.VISIBLE);
        mPlayerView.setZOrderOnTop(false);
        mPlayerView.setFitFullView(false);
        mPlayerView.setZOrderMediaOverlay(true);
        playCompletionCallback = new VideoPlayerGLSurfaceView.PlayCompletionCallback() {
            @Override
            public boolean playFailed(MediaPlayer mp, int what, int extra) {
                return true;
            }

            @Override
            public void playComplete(MediaPlayer mp) {
                // Polling stops before finishing, so after one full play the activity closes.
                if (progressTimer != null) {
                    progressTimer.cancel();
                }

                finish();
            }
        };

        // With no path only a toast is shown and the view gets no URI, so no prepare callback
        // fires and no timer starts.
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtils.show(getString(R.string.Video_playback_error));
        } else {
            videoUri = Uri.parse(videoPath);

            mPlayerView.setVideoUri(videoUri, new VideoPlayerGLSurfaceView.PlayPreparedCallback() {
                @Override
                public void playPrepared(MediaPlayer mp) {
                    // Only the first prepare callback of a setup starts playback.
                    // awaitingPrepare is set back to true before each new setup.
                    if (awaitingPrepare) {
                        awaitingPrepare = false;
                        mediaPlayer = mp;
                        mediaPlayer.start();
                        // Playback always restarts from the beginning: the position is reset to 0
                        // before the seek, so a resumed or rotated player does not continue where
                        // it stopped.
                        lastPosition = 0;
                        mediaPlayer.seekTo(lastPosition);
                        startProgressTimer();
                    }
                }
            }, playCompletionCallback);
        }

        // Set here because onStart, which follows onCreate, calls attach on it.
        foregroundTracker = ForegroundTracker.getInstance(getApplicationContext());

    }
    void startProgressTimer() {
        progressTimer = new Timer();
        progressTask = new TimerTask() {
            @Override
            public void run() {
                try {
                        lastPosition = mediaPlayer.getCurrentPosition();
                    } catch (IllegalStateException e) {
                        // the player may already be released
                    }
            }
        };
        // Starts with no delay and repeats every 10 ms on the Timer's own thread, so lastPosition
        // is written off the UI thread.
        progressTimer.schedule(progressTask, 0, 10);
    }
    @Override
    protected void onStart() {
        super.onStart();
        foregroundTracker.attach(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        foregroundTracker.detach();
    }
    /**
     * Reads the window attributes, sets the translucent status bit with OR or clears it with
     * AND-NOT, and writes them back; setFullScreen does the same with FLAG_FULLSCREEN.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    private void setFullScreen(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;

        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    @Override
    public void onResume() {
        if (mPlayerView != null) {
            mPlayerView.onResume();
            // paused is true only after onPause, so the first resume after onCreate skips this and
            // the player is not set up twice.
            if (paused) {
                awaitingPrepare = true;
                setupPlayer();
            }
        }

        paused = false;
        super.onResume();
    }

    @Override
    public void onPause() {
        // The view is released here, so any later resume needs a full setupPlayer.
        paused = true;
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (mPlayerView != null) {
            mPlayerView.release();
            mPlayerView.onPause();
        }

        super.onPause();
    }
    @Override
    protected void onDestroy() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (mPlayerView != null) {
            mPlayerView.release();
            mPlayerView.onPause();
        }
        super.onDestroy();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (mPlayerView != null) {
            mPlayerView.release();
            mPlayerView.onPause();
        }
        // Inflating the layout again creates a new surface view, so ButterKnife must rebind
        // mPlayerView before setupPlayer uses it.
        setContentView(R.layout.activity_video_clip_player);
        ButterKnife.bind(this);
        awaitingPrepare = true;

        setupPlayer();
    }
}
