/*
 * Click listener that hands the clicked view to PostingDetailFragment.sendInvitation. It keeps
 * only the fragment reference, so several views may share one instance.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.view.View;

final class PostingDetailClickListener implements View.OnClickListener {
  private final PostingDetailFragment fragment;

  private PostingDetailClickListener(PostingDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(PostingDetailFragment fragment) {
    return new PostingDetailClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    fragment.sendInvitation(v);
  }
}
