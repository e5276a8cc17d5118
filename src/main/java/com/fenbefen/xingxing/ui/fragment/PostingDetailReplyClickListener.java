/*
 * Click listener that passes the clicked view to PostingDetailFragment.onEditClick. Because it
 * holds only the fragment, one instance can be set on several views that share that handler.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.view.View;

final class PostingDetailReplyClickListener implements View.OnClickListener {
  private final PostingDetailFragment fragment;

  private PostingDetailReplyClickListener(PostingDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(PostingDetailFragment fragment) {
    return new PostingDetailReplyClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    fragment.onEditClick(v);
  }
}
