package com.fenbefen.xingxing.media.audio;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * A MediaPlayer that keeps track of its own state, so start, pause and stop may be called at any
 * time: each does something only where the player can. {@link #prepare(String)} of the source
 * already prepared keeps it as it is, so a second tap can pause what the first started.
 */
public class PlayerWrapper {

    private final MediaPlayer mPlayer = new MediaPlayer();
    private String mSource;
    private boolean mPrepared;
    private MediaPlayer.OnPreparedListener mPreparedListener;
    private MediaPlayer.OnErrorListener mErrorListener;

    public PlayerWrapper() {
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (mPreparedListener != null) {
                    mPreparedListener.onPrepared(mp);
                }
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mPrepared = false;
                return mErrorListener != null && mErrorListener.onError(mp, what, extra);
            }
        });
    }

    public MediaPlayer getPlayer() {
        return mPlayer;
    }

    public void setPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mPlayer.setOnCompletionListener(listener);
    }

    public void setErrorListener(MediaPlayer.OnErrorListener listener) {
        mErrorListener = listener;
    }

    public void setLooping(boolean looping) {
        mPlayer.setLooping(looping);
    }

    /** Loads and prepares the file or URL now, unless it is the source already prepared. */
    public void prepare(String path) {
        if (mPrepared && path != null && path.equals(mSource)) {
            return;
        }
        try {
            load(path);
            mPlayer.prepare();
            mPrepared = true;
        } catch (IOException | RuntimeException e) {
            fail();
        }
    }

    /** Loads the file or URL and prepares it in the background; the prepared listener is told. */
    public void prepareAsync(String path) {
        try {
            load(path);
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail();
        }
    }

    private void load(String path) throws IOException {
        mPlayer.reset();
        mPrepared = false;
        mSource = path;
        mPlayer.setDataSource(path);
    }

    /** Tells the error listener of a source that could not be loaded. */
    private void fail() {
        mPrepared = false;
        if (mErrorListener != null) {
            mErrorListener.onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }

    public void start() {
        if (mPrepared) {
            mPlayer.start();
        }
    }

    public void pause() {
        if (isPlaying()) {
            mPlayer.pause();
        }
    }

    /** Stops playback; the source must be prepared again before it plays. */
    public void stop() {
        if (mPrepared) {
            mPlayer.stop();
            mPrepared = false;
        }
    }

    /** Drops the source. */
    public void reset() {
        mPlayer.reset();
        mPrepared = false;
        mSource = null;
    }
}
