package com.fenbefen.xingxing.ui.activity;

/**
 * Calls handleCallback only when this Runnable runs, on the thread that runs it.
 */
final class ZhiFuBoBindTask implements Runnable {
  private final ZhiFuBoBindActivity$2 callback;

  private ZhiFuBoBindTask(ZhiFuBoBindActivity$2 callback) {
    this.callback = callback;
  }

  public static Runnable create(ZhiFuBoBindActivity$2 callback) {
    return new ZhiFuBoBindTask(callback);
  }

  @Override
  public void run() {
    this.callback.handleCallback();
  }
}
