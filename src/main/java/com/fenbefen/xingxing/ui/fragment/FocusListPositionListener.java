/*
 * Adapts a FocusListFragment to IntCallback. Each int received by onIntResult is forwarded
 * unchanged to the fragment's onItemClick, with no range check here.
 */
package com.fenbefen.xingxing.ui.fragment;

import com.fenbefen.xingxing.ui.listener.IntCallback;

final class FocusListPositionListener implements IntCallback {
  private final FocusListFragment fragment;

  private FocusListPositionListener(FocusListFragment fragment) {
    this.fragment = fragment;
  }

  public static IntCallback create(FocusListFragment fragment) {
    return new FocusListPositionListener(fragment);
  }

  @Override
  public void onIntResult(int data) {
    fragment.onItemClick(data);
  }
}
