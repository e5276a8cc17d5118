/*
 * Carries the VideoDetailsComment set at creation into recording results. When AudioRecordButton
 * reports a finished recording, its length and file path go with that comment to
 * VideoDetailsFragment1.onRecordFinished, so each comment needs its own instance.
 */
package com.fenbefen.xingxing.ui.fragment;

import com.fenbefen.xingxing.mode.VideoDetailsComment;
import com.fenbefen.xingxing.ui.widget.record.AudioRecordButton;

final class VideoDetailsFragment1RecordListener implements AudioRecordButton.RecordResultListener {
  private final VideoDetailsFragment1 owner;

  private final VideoDetailsComment comment;

  private VideoDetailsFragment1RecordListener(VideoDetailsFragment1 owner,
      VideoDetailsComment comment) {
    this.owner = owner;
    this.comment = comment;
  }

  public static AudioRecordButton.RecordResultListener create(VideoDetailsFragment1 owner,
      VideoDetailsComment comment) {
    return new VideoDetailsFragment1RecordListener(owner, comment);
  }

  @Override
  public void onRecordFinished(float time, String file) {
    owner.onRecordFinished(comment, time, file);
  }
}
