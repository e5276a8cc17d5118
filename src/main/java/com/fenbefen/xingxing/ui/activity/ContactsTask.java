/*
 * Captures a position at creation and, when run, passes it to moveIndicator on ContactsActivity.
 */
package com.fenbefen.xingxing.ui.activity;

final class ContactsTask implements Runnable {
  private final ContactsActivity activity;
  /**
   * Copied when the task is created, so later changes to the caller's variable do not reach the
   * task.
   */
  private final int position;

  private ContactsTask(ContactsActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  public static Runnable create(ContactsActivity activity, int position) {
    return new ContactsTask(activity, position);
  }

  @Override
  public void run() {
    this.activity.moveIndicator(this.position);
  }
}
