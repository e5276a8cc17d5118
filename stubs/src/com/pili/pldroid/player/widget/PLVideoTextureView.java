// Stand-in for PLDroidPlayer 2.x (com.pili.pldroid.player.widget.PLVideoTextureView), not served by any
// registry. A player is a device: this one decodes nothing and shows a black frame, but it takes its
// source and reports prepared / completed through the listeners as a player would.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

/**
 * Plays a source of a nominal length (CLIP_DURATION_MS) on the main-thread clock: setVideoPath
 * prepares (posted), start() plays once prepared (or at once with start-on-prepared), the
 * position advances with time (the first start reports the rendering-start info), and the end
 * reports completion or, when looping, starts over.
 */
public class PLVideoTextureView extends FrameLayout {

    /** Length the stand-in gives every source, in milliseconds. */
    public static final long CLIP_DURATION_MS = 10000;

    /** Info code of the first frame shown after preparing. */
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PLMediaPlayer mPlayer;
    private AVOptions mOptions = new AVOptions();
    private String mPath;
    private boolean mPrepared;
    private boolean mTargetPlaying;
    private boolean mPlaying;
    private boolean mLooping;
    private boolean mRenderingStarted;
    private long mPositionMs;
    private long mStartedAt;
    private int mDisplayOrientation;
    private int mDisplayAspectRatio;
    private View mBufferingIndicator;
    private IMediaController mMediaController;
    private PLMediaPlayer.OnPreparedListener mOnPreparedListener;
    private PLMediaPlayer.OnInfoListener mOnInfoListener;
    private PLMediaPlayer.OnErrorListener mOnErrorListener;
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener;

    private final Runnable mPrepareTask = new Runnable() {
        @Override
        public void run() {
            mPrepared = true;
            if (mBufferingIndicator != null) {
                mBufferingIndicator.setVisibility(View.GONE);
            }
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mPlayer, 0);
            }
            if (mTargetPlaying || mOptions.getInteger(AVOptions.KEY_START_ON_PREPARED, 1) != 0) {
                beginPlaying();
            }
        }
    };

    private final Runnable mEndTask = new Runnable() {
        @Override
        public void run() {
            mPlaying = false;
            if (mLooping) {
                mPositionMs = 0;
                beginPlaying();
                return;
            }
            mPositionMs = CLIP_DURATION_MS;
            mTargetPlaying = false;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mPlayer);
            }
        }
    };

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        mPlayer = new PLMediaPlayer(context, mOptions);
    }

    /** Takes the source and starts preparing it; an empty path reports MEDIA_ERROR_UNKNOWN. */
    public void setVideoPath(final String path) {
        reset();
        mPath = path;
        if (TextUtils.isEmpty(path)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError(mPlayer, PLMediaPlayer.MEDIA_ERROR_UNKNOWN);
                    }
                }
            });
            return;
        }
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(View.VISIBLE);
        }
        mHandler.post(mPrepareTask);
    }

    public void setAVOptions(AVOptions options) {
        mOptions = options;
        mPlayer = new PLMediaPlayer(getContext(), options);
    }

    public void start() {
        mTargetPlaying = true;
        if (mPrepared && !mPlaying) {
            if (mPositionMs >= CLIP_DURATION_MS) {
                mPositionMs = 0;
            }
            beginPlaying();
        }
    }

    public void pause() {
        mTargetPlaying = false;
        if (mPlaying) {
            mPositionMs = getCurrentPosition();
            mPlaying = false;
            mHandler.removeCallbacks(mEndTask);
        }
    }

    /** Stops and forgets the source. */
    public void stopPlayback() {
        reset();
        mPath = null;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void seekTo(long msec) {
        mPositionMs = Math.max(0, Math.min(msec, CLIP_DURATION_MS));
        if (mPlaying) {
            mHandler.removeCallbacks(mEndTask);
            beginPlaying();
        }
    }

    public long getCurrentPosition() {
        if (mPlaying) {
            return Math.min(mPositionMs + SystemClock.uptimeMillis() - mStartedAt, CLIP_DURATION_MS);
        }
        return mPositionMs;
    }

    /** The length of the prepared source, 0 before it is prepared. */
    public long getDuration() {
        return mPrepared ? CLIP_DURATION_MS : 0;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    /** Rotation of the picture in degrees (0, 90, 180, 270). */
    public void setDisplayOrientation(int degree) {
        mDisplayOrientation = degree;
    }

    /** How the picture fits the view (0 origin, 1 fit parent, 2 paved parent, 3 16:9, 4 4:3). */
    public void setDisplayAspectRatio(int ratio) {
        mDisplayAspectRatio = ratio;
    }

    /** A view shown while the source prepares. */
    public void setBufferingIndicator(View bufferingIndicator) {
        mBufferingIndicator = bufferingIndicator;
    }

    /** Hands the controller this player's controls and anchors it here. */
    public void setMediaController(IMediaController controller) {
        mMediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(new IMediaController.MediaPlayerControl() {
                @Override
                public void start() {
                    PLVideoTextureView.this.start();
                }

                @Override
                public void pause() {
                    PLVideoTextureView.this.pause();
                }

                @Override
                public long getDuration() {
                    return PLVideoTextureView.this.getDuration();
                }

                @Override
                public long getCurrentPosition() {
                    return PLVideoTextureView.this.getCurrentPosition();
                }

                @Override
                public void seekTo(long pos) {
                    PLVideoTextureView.this.seekTo(pos);
                }

                @Override
                public boolean isPlaying() {
                    return PLVideoTextureView.this.isPlaying();
                }
            });
            controller.setAnchorView(this);
            controller.setEnabled(mPrepared);
        }
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pause();
    }

    private void beginPlaying() {
        mPlaying = true;
        mStartedAt = SystemClock.uptimeMillis();
        mHandler.postDelayed(mEndTask, CLIP_DURATION_MS - mPositionMs);
        if (mMediaController != null) {
            mMediaController.setEnabled(true);
        }
        if (!mRenderingStarted) {
            mRenderingStarted = true;
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(mPlayer, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }
    }

    private void reset() {
        mHandler.removeCallbacks(mPrepareTask);
        mHandler.removeCallbacks(mEndTask);
        mPrepared = false;
        mPlaying = false;
        mTargetPlaying = false;
        mRenderingStarted = false;
        mPositionMs = 0;
    }
}
