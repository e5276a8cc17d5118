/*
 * Calls adjustHeaderLayout on TalkAboutActivity only when this Runnable runs, on the thread that
 * runs it.
 */
package com.fenbefen.xingxing.ui.activity;

final class TalkAboutTask implements Runnable {
  private final TalkAboutActivity activity;

  private TalkAboutTask(TalkAboutActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(TalkAboutActivity activity) {
    return new TalkAboutTask(activity);
  }

  @Override
  public void run() {
    this.activity.adjustHeaderLayout();
  }
}
