package com.fenbefen.xingxing.ui.fragment;

/**
 * Runnable form of owner.refresh(), for callers that need a task.
 */
final class ContactsListRefreshTask implements Runnable {
  private final ContactsListFragment$2 owner;

  private ContactsListRefreshTask(ContactsListFragment$2 owner) {
    this.owner = owner;
  }

  public static Runnable create(ContactsListFragment$2 owner) {
    return new ContactsListRefreshTask(owner);
  }

  @Override
  public void run() {
    owner.refresh();
  }
}
