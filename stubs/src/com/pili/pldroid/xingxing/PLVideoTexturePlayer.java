// Stand-in for com.pili.pldroid.xingxing.PLVideoTexturePlayer, an in-house module of the app's makers
// placed in the pili namespace (not published, no source in the tree). Written from TopicPublishAdapter:
// setVideoPath(url, aspect ratio), getCoverView(), setOnVideoPlayingListener.
package com.pili.pldroid.xingxing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * A video with its cover and a play button: a tap stops any other player, hides the cover,
 * plays the source and tells the OnVideoPlayingListener; the end or stop() shows the cover again.
 */
public class PLVideoTexturePlayer extends FrameLayout {

    private final PLVideoTextureView mVideoView;
    private final ImageView mCoverView;
    private final TextView mPlayButton;
    private String mPath;
    private OnVideoPlayingListener mOnVideoPlayingListener;

    public PLVideoTexturePlayer(Context context) {
        this(context, null);
    }

    public PLVideoTexturePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new PLVideoTextureView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCoverView = new ImageView(context);
        mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mCoverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPlayButton = new TextView(context);
        mPlayButton.setText("▶");
        mPlayButton.setTextSize(32);
        mPlayButton.setTextColor(0xFFFFFFFF);
        addView(mPlayButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        mVideoView.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer mp) {
                showCover();
            }
        });
    }

    /** Sets the source and how the picture fits (as PLVideoTextureView.setDisplayAspectRatio). */
    public void setVideoPath(String path, int displayAspectRatio) {
        stop();
        mPath = path;
        mVideoView.setDisplayAspectRatio(displayAspectRatio);
    }

    /** The image shown while the video is not playing. */
    public ImageView getCoverView() {
        return mCoverView;
    }

    public void setOnVideoPlayingListener(OnVideoPlayingListener listener) {
        mOnVideoPlayingListener = listener;
    }

    /** Stops playing and shows the cover again. */
    void stop() {
        mVideoView.stopPlayback();
        showCover();
    }

    private void play() {
        if (mPath == null) {
            return;
        }
        VideoPlayerManager.setCurrent(this);
        mCoverView.setVisibility(GONE);
        mPlayButton.setVisibility(GONE);
        mVideoView.setVideoPath(mPath);
        mVideoView.start();
        if (mOnVideoPlayingListener != null) {
            mOnVideoPlayingListener.onVideoPlaying();
        }
    }

    private void showCover() {
        mCoverView.setVisibility(VISIBLE);
        mPlayButton.setVisibility(VISIBLE);
    }

    /** Told when this player starts playing. */
    public interface OnVideoPlayingListener {

        void onVideoPlaying();
    }
}
