/*
 * Forwards each checked-state change of the CompoundButton, with the button and its new state, to
 * PostingDetailFragment.onCollectionToggled. It keeps only the fragment reference and adds no
 * logic of its own.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.widget.CompoundButton;

final class PostingDetailLikeCheckedListener implements CompoundButton.OnCheckedChangeListener {
  private final PostingDetailFragment fragment;

  private PostingDetailLikeCheckedListener(PostingDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static CompoundButton.OnCheckedChangeListener create(PostingDetailFragment fragment) {
    return new PostingDetailLikeCheckedListener(fragment);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    fragment.onCollectionToggled(buttonView, isChecked);
  }
}
