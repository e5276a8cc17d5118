/*
 * Shows one video full screen in a VideoPlayerGLSurfaceView and finishes when it completes.
 * onCreate reads the paths from the intent and calls setupPlayer, which sets the window flags,
 * gives the view the URI plus prepare and completion callbacks, and fetches the ForegroundTracker
 * used by onStart and onStop. The first prepare callback after a setup starts the MediaPlayer at 0
 * and a 10 ms Timer that copies the position into a static field. onPause and
 * onConfigurationChanged release the view; the next onResume, or the configuration change itself,
 * cancels any running timer and runs setupPlayer again with awaitingPrepare reset.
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
import com.fenbefen.xingxing.utils.ForegroundTracker;
import com.fenbefen.xingxing.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.wysaid.view.VideoPlayerGLSurfaceView;

public class VideoClipPlayerActivityCopy extends AppCompatActivity {


    @BindView(R.id.videoGLSurfaceView)
    VideoPlayerGLSurfaceView mPlayerView;

    private VideoPlayerGLSurfaceView.PlayCompletionCallback playCompletionCallback;
    /**
     * Turns false at the first prepare callback, so later callbacks for the same setup are
     * ignored; it is set true again just before each re-setup.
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
     * Static, so it is shared across instances of this activity; the timer thread writes it and
     * the prepare callback resets it to 0.
     */
    private static int lastPosition;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_clip_player);
        ButterKnife.bind(this);
        coverPath = getIntent().getStringExtra("cover_path");
        videoPath = getIntent().getStringExtra("video_path");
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
                // Returns true without stopping the timer or closing the activity.
                return true;
            }

            @Override
            public void playComplete(MediaPlayer mp) {
                if (progressTimer != null) {
                    progressTimer.cancel();
                }

                finish();
            }
        };

        // An empty or missing video_path only shows an error toast; no URI is set, so playback and
        // the timer never start.
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtils.show(getString(R.string.Video_playback_error));
        } else {
            videoUri = Uri.parse(videoPath);

            mPlayerView.setVideoUri(videoUri, new VideoPlayerGLSurfaceView.PlayPreparedCallback() {
                @Override
                public void playPrepared(MediaPlayer mp) {
                    // Playback is started by the first prepare callback only. The flag is set
                    // again before each new setup.
                    if (awaitingPrepare) {
                        awaitingPrepare = false;
                        mediaPlayer = mp;
                        mediaPlayer.start();
                        // Setting 0 before seekTo makes each setup play from the start, whatever
                        // position the timer last recorded.
                        lastPosition = 0;
                        mediaPlayer.seekTo(lastPosition);
                        startProgressTimer();
                    }
                }
            }, playCompletionCallback);
        }

        // Set before onStart runs, because onCreate calls setupPlayer first.
        foregroundTracker = ForegroundTracker.getInstance(getApplicationContext());

    }
    /**
     * Each call makes a new Timer and overwrites the field, so only the latest timer can be
     * cancelled through it.
     */
    void startProgressTimer() {
        progressTimer = new Timer();
        progressTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    // Runs on the Timer thread, not the UI thread.
                    lastPosition = mediaPlayer.getCurrentPosition();
                } catch (IllegalStateException e) {
                    // the player may already be released
                }
            }
        };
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
     * Flips only the translucent-status bit in the window flags and reapplies the attributes;
     * setFullScreen does the same for the fullscreen bit.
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
            // Only a resume that follows onPause rebuilds the player, and it cancels the timer
            // first because onPause leaves it running.
            if (paused) {
                if (progressTimer != null) {
                    progressTimer.cancel();
                }
                awaitingPrepare = true;
                setupPlayer();
            }
        }

        paused = false;
        super.onResume();
    }

    @Override
    public void onPause() {
        paused = true;
        if (mPlayerView != null) {
            // Releases the view's player; the timer keeps polling until onResume or onDestroy
            // cancels it.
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
            // Only release is called on the old view before the layout is inflated again and
            // ButterKnife rebinds mPlayerView to the new view.
            mPlayerView.release();
        }
        setContentView(R.layout.activity_video_clip_player);
        ButterKnife.bind(this);
        awaitingPrepare = true;

        setupPlayer();
    }
}
