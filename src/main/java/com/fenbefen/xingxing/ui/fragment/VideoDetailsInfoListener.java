/*
 * Forwards PLMediaPlayer info events, with the what code and its extra value, to
 * VideoDetailsFragment.onPlayerInfo. The fragment's boolean is returned as this listener's own
 * result.
 */
package com.fenbefen.xingxing.ui.fragment;

import com.pili.pldroid.player.PLMediaPlayer;

final class VideoDetailsInfoListener implements PLMediaPlayer.OnInfoListener {
  private final VideoDetailsFragment fragment;

  private VideoDetailsInfoListener(VideoDetailsFragment fragment) {
    this.fragment = fragment;
  }

  public static PLMediaPlayer.OnInfoListener create(VideoDetailsFragment fragment) {
    return new VideoDetailsInfoListener(fragment);
  }

  @Override
  public boolean onInfo(PLMediaPlayer mp, int what, int extra) {
    return fragment.onPlayerInfo(mp, what, extra);
  }
}
