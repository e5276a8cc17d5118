package com.fenbefen.xingxing.video;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

import com.pili.pldroid.player.IMediaController;

/**
 * Moves a progress bar along with a playing video: on each tick the bar is set to the played
 * part of the video, out of the bar's maximum.
 */
public class VideoProgressTimer extends CountDownTimer {

    private final ProgressBar mProgressBar;
    private final IMediaController.MediaPlayerControl mPlayer;

    public VideoProgressTimer(long millisInFuture, long countDownInterval, ProgressBar progressBar,
                              IMediaController.MediaPlayerControl player) {
        super(millisInFuture, countDownInterval);
        mProgressBar = progressBar;
        mPlayer = player;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mPlayer == null) {
            return;
        }
        long duration = mPlayer.getDuration();
        if (duration > 0) {
            mProgressBar.setProgress((int) (mPlayer.getCurrentPosition() * mProgressBar.getMax() / duration));
        }
    }

    @Override
    public void onFinish() {
        mProgressBar.setProgress(mProgressBar.getMax());
    }
}
