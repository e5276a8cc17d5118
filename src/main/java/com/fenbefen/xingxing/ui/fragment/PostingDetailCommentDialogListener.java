/*
 * Dialog button listener that remembers the CommentBean given when it was created. On any button
 * press it calls onCommentDialogConfirmed with that comment, the dialog and the pressed button's
 * which value, so telling buttons apart is left to the fragment.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.content.DialogInterface;

import com.fenbefen.xingxing.mode.CommentBean;

final class PostingDetailCommentDialogListener implements DialogInterface.OnClickListener {
  private final PostingDetailFragment fragment;

  private final CommentBean comment;

  private PostingDetailCommentDialogListener(PostingDetailFragment fragment,
      CommentBean comment) {
    this.fragment = fragment;
    this.comment = comment;
  }

  public static DialogInterface.OnClickListener create(PostingDetailFragment fragment,
      CommentBean comment) {
    return new PostingDetailCommentDialogListener(fragment, comment);
  }

  @Override
  public void onClick(DialogInterface dia, int which) {
    fragment.onCommentDialogConfirmed(comment, dia, which);
  }
}
