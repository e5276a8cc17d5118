/*
 * Calls resetTagPosition on MyManagementActivity only when this Runnable runs, on the thread that
 * runs it, with no captured arguments.
 */
package com.fenbefen.xingxing.ui.activity;

final class MyManagementReloader implements Runnable {
  private final MyManagementActivity activity;

  private MyManagementReloader(MyManagementActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(MyManagementActivity activity) {
    return new MyManagementReloader(activity);
  }

  @Override
  public void run() {
    this.activity.resetTagPosition();
  }
}
