/*
 * Receives the result of an AudioRecordButton recording and passes its length and file path to
 * PostingDetailFragment.onRecordFinished, together with the CommentBean fixed at creation. A
 * listener made for one comment therefore always reports for that comment.
 */
package com.fenbefen.xingxing.ui.fragment;

import com.fenbefen.xingxing.mode.CommentBean;
import com.fenbefen.xingxing.ui.widget.record.AudioRecordButton;

final class PostingDetailFragment14RecordListener implements AudioRecordButton.RecordResultListener {
  private final PostingDetailFragment owner;

  private final CommentBean comment;

  private PostingDetailFragment14RecordListener(PostingDetailFragment owner,
      CommentBean comment) {
    this.owner = owner;
    this.comment = comment;
  }

  public static AudioRecordButton.RecordResultListener create(PostingDetailFragment owner,
      CommentBean comment) {
    return new PostingDetailFragment14RecordListener(owner, comment);
  }

  @Override
  public void onRecordFinished(float time, String file) {
    owner.onRecordFinished(comment, time, file);
  }
}
