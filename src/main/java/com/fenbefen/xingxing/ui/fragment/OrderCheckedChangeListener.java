/*
 * Routes RadioGroup checked-change events to OrderFragment.onFilterChecked, passing the group and
 * the newly checked id unchanged. OrderCheckedListener sends the same kind of event to
 * onPageTabChecked instead.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.widget.RadioGroup;

final class OrderCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
  private final OrderFragment fragment;

  private OrderCheckedChangeListener(OrderFragment fragment) {
    this.fragment = fragment;
  }

  public static RadioGroup.OnCheckedChangeListener create(OrderFragment fragment) {
    return new OrderCheckedChangeListener(fragment);
  }

  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int i) {
    fragment.onFilterChecked(radioGroup, i);
  }
}
