/*
 * Calls onBindSuccess on PublishBindActivity only when this Runnable runs, on the thread that runs
 * it.
 */
package com.fenbefen.xingxing.ui.activity;

final class PublishBindTask implements Runnable {
  private final PublishBindActivity activity;

  private PublishBindTask(PublishBindActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(PublishBindActivity activity) {
    return new PublishBindTask(activity);
  }

  @Override
  public void run() {
    this.activity.onBindSuccess();
  }
}
