/*
 * Defers a call to onBindSuccess on BindPhoneActivity until this Runnable runs, on whatever thread
 * runs it.
 */
package com.fenbefen.xingxing.ui.activity;

final class BindPhoneTask implements Runnable {
  private final BindPhoneActivity activity;

  private BindPhoneTask(BindPhoneActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(BindPhoneActivity activity) {
    return new BindPhoneTask(activity);
  }

  @Override
  public void run() {
    this.activity.onBindSuccess();
  }
}
