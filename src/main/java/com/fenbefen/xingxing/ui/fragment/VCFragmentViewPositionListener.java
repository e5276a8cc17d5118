/*
 * Bridges ViewPositionListener to VCFragment.onItemClick. The view and position are passed in the
 * order they arrive, without checks, and only the method name differs between the two interfaces.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.view.View;

import com.fenbefen.xingxing.ui.listener.ViewPositionListener;

final class VCFragmentViewPositionListener implements ViewPositionListener {
  private final VCFragment fragment;

  private VCFragmentViewPositionListener(VCFragment fragment) {
    this.fragment = fragment;
  }

  public static ViewPositionListener create(VCFragment fragment) {
    return new VCFragmentViewPositionListener(fragment);
  }

  @Override
  public void onViewPosition(View v, int position) {
    fragment.onItemClick(v, position);
  }
}
