/*
 * Calls hangUpAndFinish on CallHintActivity only when this Runnable runs, on the thread that runs
 * it.
 */
package com.fenbefen.xingxing.ui.activity;

final class CallHintSecondTask implements Runnable {
  private final CallHintActivity activity;

  private CallHintSecondTask(CallHintActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(CallHintActivity activity) {
    return new CallHintSecondTask(activity);
  }

  @Override
  public void run() {
    this.activity.hangUpAndFinish();
  }
}
