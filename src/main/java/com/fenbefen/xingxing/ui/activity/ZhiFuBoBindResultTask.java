package com.fenbefen.xingxing.ui.activity;

import java.util.Map;

final class ZhiFuBoBindResultTask implements Runnable {
  private final ZhiFuBoBindActivity$1$1 callback;
  /**
   * The result map is captured at creation and passed to handleAuthResult unchanged when run.
   */
  private final Map result;

  private ZhiFuBoBindResultTask(ZhiFuBoBindActivity$1$1 callback, Map result) {
    this.callback = callback;
    this.result = result;
  }

  public static Runnable create(ZhiFuBoBindActivity$1$1 callback, Map result) {
    return new ZhiFuBoBindResultTask(callback, result);
  }

  @Override
  public void run() {
    this.callback.handleAuthResult(this.result);
  }
}
