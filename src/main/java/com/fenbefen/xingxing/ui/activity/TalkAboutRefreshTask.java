package com.fenbefen.xingxing.ui.activity;

/**
 * Calls showFileError only when this Runnable runs, on the thread that runs it.
 */
final class TalkAboutRefreshTask implements Runnable {
  private final TalkAboutActivity callback;

  private TalkAboutRefreshTask(TalkAboutActivity callback) {
    this.callback = callback;
  }

  public static Runnable create(TalkAboutActivity callback) {
    return new TalkAboutRefreshTask(callback);
  }

  @Override
  public void run() {
    this.callback.showFileError();
  }
}
