/*
 * Editor-action listener tied to one CommentBean. Each IME action on the text view is forwarded,
 * together with that comment, to PostingDetailFragment.onEditorAction, and the boolean result is
 * returned as is; true tells the TextView that the action was consumed.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

import com.fenbefen.xingxing.mode.CommentBean;

final class PostingDetailEditorActionListener implements TextView.OnEditorActionListener {
  private final PostingDetailFragment fragment;

  private final CommentBean comment;

  private PostingDetailEditorActionListener(PostingDetailFragment fragment,
      CommentBean comment) {
    this.fragment = fragment;
    this.comment = comment;
  }

  public static TextView.OnEditorActionListener create(PostingDetailFragment fragment,
      CommentBean comment) {
    return new PostingDetailEditorActionListener(fragment, comment);
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    return fragment.onEditorAction(comment, v, actionId, event);
  }
}
