/*
 * Adapts a TopOrderListFragment to IntCallback. Each int given to onIntResult goes unchanged to
 * openDetails, so any range check must happen in the fragment or in the caller.
 */
package com.fenbefen.xingxing.ui.fragment;

import com.fenbefen.xingxing.ui.listener.IntCallback;

final class TopOrderListPositionListener implements IntCallback {
  private final TopOrderListFragment fragment;

  private TopOrderListPositionListener(TopOrderListFragment fragment) {
    this.fragment = fragment;
  }

  public static IntCallback create(TopOrderListFragment fragment) {
    return new TopOrderListPositionListener(fragment);
  }

  @Override
  public void onIntResult(int data) {
    fragment.openDetails(data);
  }
}
