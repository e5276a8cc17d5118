/*
 * Adapts a PostingDetailFragment to CompoundButton.OnCheckedChangeListener. Each change passes the
 * button and its new checked state to toggleInputMode, and this class keeps no state beyond the
 * fragment reference.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.widget.CompoundButton;

final class PostingDetailCheckedListener implements CompoundButton.OnCheckedChangeListener {
  private final PostingDetailFragment fragment;

  private PostingDetailCheckedListener(PostingDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static CompoundButton.OnCheckedChangeListener create(PostingDetailFragment fragment) {
    return new PostingDetailCheckedListener(fragment);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    fragment.toggleInputMode(buttonView, isChecked);
  }
}
