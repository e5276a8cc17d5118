// Stand-in for android-gpuimage-plus (org.wysaid.view.VideoPlayerGLSurfaceView), not served by any
// registry. The GL renderer is not reproduced: the video is played by an android.media.MediaPlayer
// (sound only, no picture drawn) whose prepare / completion / error go to the code's callbacks.
package org.wysaid.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** Plays a video Uri and reports prepared, completed and failed to the callbacks. */
public class VideoPlayerGLSurfaceView extends SurfaceView {

    private MediaPlayer mPlayer;
    private boolean mFitFullView;

    public VideoPlayerGLSurfaceView(Context context) {
        this(context, null);
    }

    public VideoPlayerGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFitFullView(boolean fit) {
        mFitFullView = fit;
    }

    /**
     * Prepares the video; playPrepared gets the player (the code starts it), playComplete its
     * end and playFailed any error, including a source that cannot be opened.
     */
    public void setVideoUri(Uri uri, final PlayPreparedCallback preparedCallback,
                            final PlayCompletionCallback completionCallback) {
        release();
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (preparedCallback != null) {
                    preparedCallback.playPrepared(mp);
                } else {
                    mp.start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionCallback != null) {
                    completionCallback.playComplete(mp);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return completionCallback != null && completionCallback.playFailed(mp, what, extra);
            }
        });
        try {
            player.setDataSource(getContext(), uri);
            player.prepareAsync();
        } catch (Exception e) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (completionCallback != null) {
                        completionCallback.playFailed(player, MediaPlayer.MEDIA_ERROR_UNKNOWN,
                                MediaPlayer.MEDIA_ERROR_IO);
                    }
                }
            });
        }
    }

    /** The player of the current video, null before setVideoUri. */
    public MediaPlayer getPlayer() {
        return mPlayer;
    }

    /** Stops and releases the player. */
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void onPause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void onResume() {
    }

    public interface PlayPreparedCallback {

        void playPrepared(MediaPlayer player);
    }

    public interface PlayCompletionCallback {

        void playComplete(MediaPlayer player);

        boolean playFailed(MediaPlayer player, int what, int extra);
    }
}
