package com.fenbefen.xingxing.ui.activity;

import android.view.View;

/**
 * Forwards every click to onTagClicked, so one instance can serve several views of the activity.
 */
final class VideoClipsTagFilterClickListener implements View.OnClickListener {
  private final VideoClipsTagFilterActivity activity;

  private VideoClipsTagFilterClickListener(VideoClipsTagFilterActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(VideoClipsTagFilterActivity activity) {
    return new VideoClipsTagFilterClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    this.activity.onTagClicked(view);
  }
}
