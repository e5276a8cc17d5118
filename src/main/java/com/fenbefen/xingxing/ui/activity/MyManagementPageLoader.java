/*
 * Holds a position captured at creation and, when run, passes it to moveTagTo on
 * MyManagementActivity, on whatever thread runs the task.
 */
package com.fenbefen.xingxing.ui.activity;

final class MyManagementPageLoader implements Runnable {
  private final MyManagementActivity activity;
  private final int position;

  private MyManagementPageLoader(MyManagementActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  public static Runnable create(MyManagementActivity activity, int position) {
    return new MyManagementPageLoader(activity, position);
  }

  @Override
  public void run() {
    this.activity.moveTagTo(this.position);
  }
}
