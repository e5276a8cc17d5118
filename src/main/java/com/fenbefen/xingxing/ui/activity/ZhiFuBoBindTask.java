package com.fenbefen.xingxing.ui.activity;

/**
 * Finishes the screen only when this Runnable runs, on the thread that runs it.
 */
final class ZhiFuBoBindTask implements Runnable {
  private final ZhiFuBoBindActivity callback;

  private ZhiFuBoBindTask(ZhiFuBoBindActivity callback) {
    this.callback = callback;
  }

  public static Runnable create(ZhiFuBoBindActivity callback) {
    return new ZhiFuBoBindTask(callback);
  }

  @Override
  public void run() {
    this.callback.finish();
  }
}
