/*
 * Passes PLMediaPlayer error callbacks to VideoDetailsFragment.onPlayerError and returns its
 * boolean unchanged, so the fragment decides whether the error counts as handled.
 */
package com.fenbefen.xingxing.ui.fragment;

import com.pili.pldroid.player.PLMediaPlayer;

final class VideoDetailsErrorListener implements PLMediaPlayer.OnErrorListener {
  private final VideoDetailsFragment fragment;

  private VideoDetailsErrorListener(VideoDetailsFragment fragment) {
    this.fragment = fragment;
  }

  public static PLMediaPlayer.OnErrorListener create(VideoDetailsFragment fragment) {
    return new VideoDetailsErrorListener(fragment);
  }

  @Override
  public boolean onError(PLMediaPlayer mp, int errorCode) {
    return fragment.onPlayerError(mp, errorCode);
  }
}
