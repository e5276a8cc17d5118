package com.fenbefen.xingxing.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;

/**
 * The controls over a video: a play / pause button that the player shows on a tap and hides
 * after a few seconds. Listeners are told when the controls are shown or hidden and when the
 * user starts playback from them.
 */
public class MediaController extends FrameLayout implements IMediaController {

    /** How long the controls stay shown. */
    private static final long SHOW_TIME = 3000;

    private final TextView mPauseButton;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private MediaPlayerControl mPlayer;
    private OnShownListener mShownListener;
    private OnHiddenListener mHiddenListener;
    private OnStartPlayingListener mStartPlayingListener;

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPauseButton = new TextView(context);
        mPauseButton.setTextColor(0xFFFFFFFF);
        mPauseButton.setTextSize(32);
        mPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        addView(mPauseButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        updatePauseButton();
    }

    /** The player these controls drive, set when it is attached. */
    public MediaPlayerControl getmPlayer() {
        return mPlayer;
    }

    public void setOnShownListener(OnShownListener listener) {
        mShownListener = listener;
    }

    public void setOnHiddenListener(OnHiddenListener listener) {
        mHiddenListener = listener;
    }

    public void setOnStartPlayingListener(OnStartPlayingListener listener) {
        mStartPlayingListener = listener;
    }

    private void togglePlay() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
            if (mStartPlayingListener != null) {
                mStartPlayingListener.onStartPlaying();
            }
        }
        updatePauseButton();
        show();
    }

    private void updatePauseButton() {
        mPauseButton.setText(mPlayer != null && mPlayer.isPlaying() ? "❚❚" : "▶");
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        updatePauseButton();
    }

    @Override
    public void show() {
        updatePauseButton();
        boolean wasShowing = isShowing();
        setVisibility(VISIBLE);
        mHandler.removeCallbacks(mHide);
        mHandler.postDelayed(mHide, SHOW_TIME);
        if (!wasShowing && mShownListener != null) {
            mShownListener.onShown();
        }
    }

    @Override
    public void hide() {
        mHandler.removeCallbacks(mHide);
        boolean wasShowing = isShowing();
        setVisibility(GONE);
        if (wasShowing && mHiddenListener != null) {
            mHiddenListener.onHidden();
        }
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mPauseButton.setEnabled(enabled);
    }

    @Override
    public void setAnchorView(View view) {
    }

    /** Told when the controls come into view. */
    public interface OnShownListener {
        void onShown();
    }

    /** Told when the controls go out of view. */
    public interface OnHiddenListener {
        void onHidden();
    }

    /** Told when the user starts playback from the controls. */
    public interface OnStartPlayingListener {
        void onStartPlaying();
    }
}
