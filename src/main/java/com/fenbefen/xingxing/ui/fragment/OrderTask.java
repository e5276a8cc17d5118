/*
 * Runnable wrapper that calls OrderFragment.updateTagPosition when run, so the call can be handed
 * to anything that accepts a Runnable.
 */
package com.fenbefen.xingxing.ui.fragment;

final class OrderTask implements Runnable {
  private final OrderFragment fragment;

  private OrderTask(OrderFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(OrderFragment fragment) {
    return new OrderTask(fragment);
  }

  @Override
  public void run() {
    fragment.updateTagPosition();
  }
}
