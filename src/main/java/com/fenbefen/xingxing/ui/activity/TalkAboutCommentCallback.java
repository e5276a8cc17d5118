/*
 * Adapts the StopPlayingListener of AdapterComment to TalkAboutActivity: each onStopPlaying from
 * the adapter becomes a call to stopPlayback on the activity.
 */
package com.fenbefen.xingxing.ui.activity;

import com.fenbefen.xingxing.ui.adapter.AdapterComment;

final class TalkAboutCommentCallback implements AdapterComment.StopPlayingListener {
  private final TalkAboutActivity activity;

  private TalkAboutCommentCallback(TalkAboutActivity activity) {
    this.activity = activity;
  }

  public static AdapterComment.StopPlayingListener create(TalkAboutActivity activity) {
    return new TalkAboutCommentCallback(activity);
  }

  @Override
  public void onStopPlaying() {
    this.activity.stopPlayback();
  }
}
