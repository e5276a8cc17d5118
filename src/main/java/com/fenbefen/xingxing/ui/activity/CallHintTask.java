/*
 * Calls hangUpCall on CallHintActivity only when this Runnable runs, on the thread that runs it.
 */
package com.fenbefen.xingxing.ui.activity;

final class CallHintTask implements Runnable {
  private final CallHintActivity activity;

  private CallHintTask(CallHintActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(CallHintActivity activity) {
    return new CallHintTask(activity);
  }

  @Override
  public void run() {
    this.activity.hangUpCall();
  }
}
