// Stand-in for com.pili.pldroid.xingxing.MediaController, an in-house module of the app's makers placed in
// the pili namespace (not published, no source in the tree). Written from PostingHolder / PostingsAdapter,
// which only hand it to PLVideoTextureView.setMediaController.
package com.pili.pldroid.xingxing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;

/** A play / pause button over the player it is given; a tap toggles playback. */
public class MediaController extends FrameLayout implements IMediaController {

    private final TextView mPauseButton;
    private MediaPlayerControl mPlayer;

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPauseButton = new TextView(context);
        mPauseButton.setTextColor(0xFFFFFFFF);
        mPauseButton.setTextSize(24);
        mPauseButton.setText("▶");
        mPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null) {
                    return;
                }
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
                updatePauseButton();
            }
        });
        addView(mPauseButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT));
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        updatePauseButton();
    }

    @Override
    public void show() {
        updatePauseButton();
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mPauseButton.setEnabled(enabled);
        updatePauseButton();
    }

    @Override
    public void setAnchorView(View view) {
    }

    private void updatePauseButton() {
        mPauseButton.setText(mPlayer != null && mPlayer.isPlaying() ? "❚❚" : "▶");
    }
}
