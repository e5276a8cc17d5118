package com.fenbefen.xingxing.ui.fragment;

import com.fenbefen.xingxing.mode.VideoDetailsComment;
import com.fenbefen.xingxing.ui.widget.record.AudioRecordButton;

/**
 * Keeps the comment given at creation, so a finished recording's length and file path reach
 * onRecordFinished together with that comment.
 */
final class VideoDetailsRecordListener implements AudioRecordButton.RecordResultListener {
  private final VideoDetailsFragment owner;

  private final VideoDetailsComment comment;

  private VideoDetailsRecordListener(VideoDetailsFragment owner,
      VideoDetailsComment comment) {
    this.owner = owner;
    this.comment = comment;
  }

  public static AudioRecordButton.RecordResultListener create(VideoDetailsFragment owner,
      VideoDetailsComment comment) {
    return new VideoDetailsRecordListener(owner, comment);
  }

  @Override
  public void onRecordFinished(float time, String file) {
    owner.onRecordFinished(comment, time, file);
  }
}
