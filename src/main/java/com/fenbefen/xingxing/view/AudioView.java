package com.fenbefen.xingxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenbefen.xingxing.media.audio.AudioPlayerManager;
import com.fenbefen.xingxing.ui.widget.CircleImageView;

/**
 * A recording in the post editor: the author's round picture and the length in seconds. A tap
 * plays the recording through the shared {@link AudioPlayerManager} (stopping any other), a tap
 * while it plays stops it; the listener is told when playing starts.
 */
public class AudioView extends LinearLayout {

    private final CircleImageView mCoverView;
    private final TextView mTimeView;
    private String mAudioPath;
    private String mCover;
    private long mTime;
    private AudioPlayingListener mListener;

    public AudioView(Context context) {
        this(context, null);
    }

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        mCoverView = new CircleImageView(context);
        mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mCoverView, new LayoutParams(size, size));
        mTimeView = new TextView(context);
        mTimeView.setPadding(size / 4, 0, 0, 0);
        addView(mTimeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
    }

    public void setAudioPath(String audioPath) {
        mAudioPath = audioPath;
    }

    /** The picture's URL. */
    public void setCover(String cover) {
        mCover = cover;
    }

    /** Length in seconds. */
    public void setTime(long time) {
        mTime = time;
    }

    public void setOnAudioPlayingListener(AudioPlayingListener listener) {
        mListener = listener;
    }

    /** Shows the picture and length set. */
    public void refreshView() {
        mTimeView.setText(mTime + "\"");
        if (mCover != null) {
            Glide.with(getContext()).load(mCover).into(mCoverView);
        }
    }

    private void togglePlay() {
        if (mAudioPath == null) {
            return;
        }
        if (AudioPlayerManager.isPlaying(mAudioPath)) {
            AudioPlayerManager.stop();
            return;
        }
        AudioPlayerManager.play(getContext(), mAudioPath, null);
        if (mListener != null) {
            mListener.onAudioPlaying();
        }
    }

    /** Told when this view starts playing. */
    public interface AudioPlayingListener {
        void onAudioPlaying();
    }
}
