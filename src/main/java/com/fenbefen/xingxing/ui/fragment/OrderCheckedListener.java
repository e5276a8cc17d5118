/*
 * Routes RadioGroup checked-change events to OrderFragment.onPageTabChecked with the group and
 * checked id unchanged. It is distinct from the listener that feeds onFilterChecked.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.widget.RadioGroup;

final class OrderCheckedListener implements RadioGroup.OnCheckedChangeListener {
  private final OrderFragment fragment;

  private OrderCheckedListener(OrderFragment fragment) {
    this.fragment = fragment;
  }

  public static RadioGroup.OnCheckedChangeListener create(OrderFragment fragment) {
    return new OrderCheckedListener(fragment);
  }

  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int i) {
    fragment.onPageTabChecked(radioGroup, i);
  }
}
