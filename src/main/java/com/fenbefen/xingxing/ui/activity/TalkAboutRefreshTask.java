package com.fenbefen.xingxing.ui.activity;

/**
 * Calls handleCallback only when this Runnable runs, on the thread that runs it.
 */
final class TalkAboutRefreshTask implements Runnable {
  private final TalkAboutActivity$26 callback;

  private TalkAboutRefreshTask(TalkAboutActivity$26 callback) {
    this.callback = callback;
  }

  public static Runnable create(TalkAboutActivity$26 callback) {
    return new TalkAboutRefreshTask(callback);
  }

  @Override
  public void run() {
    this.callback.handleCallback();
  }
}
