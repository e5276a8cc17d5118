/*
 * Forwards each checked-state change of its CompoundButton, with the button and the new state, to
 * PostingDetailFragment.onThumbsUpToggled. Nothing is filtered here, so changes made from code
 * through setChecked also reach the fragment.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.widget.CompoundButton;

final class PostingDetailFollowCheckedListener implements CompoundButton.OnCheckedChangeListener {
  private final PostingDetailFragment fragment;

  private PostingDetailFollowCheckedListener(PostingDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static CompoundButton.OnCheckedChangeListener create(PostingDetailFragment fragment) {
    return new PostingDetailFollowCheckedListener(fragment);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    fragment.onThumbsUpToggled(buttonView, isChecked);
  }
}
