package com.fenbefen.xingxing.ui.activity;

import java.util.Map;

final class ZhiFuBoBindResultTask implements Runnable {
  private final ZhiFuBoBindActivity callback;
  /**
   * The result map is captured at creation and passed to onAuthResult unchanged when run.
   */
  private final Map result;

  private ZhiFuBoBindResultTask(ZhiFuBoBindActivity callback, Map result) {
    this.callback = callback;
    this.result = result;
  }

  public static Runnable create(ZhiFuBoBindActivity callback, Map result) {
    return new ZhiFuBoBindResultTask(callback, result);
  }

  @Override
  public void run() {
    this.callback.onAuthResult(this.result);
  }
}
