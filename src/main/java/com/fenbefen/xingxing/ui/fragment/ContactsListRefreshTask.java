package com.fenbefen.xingxing.ui.fragment;

/**
 * Runnable form of owner.finishLoadMore(), for callers that need a task.
 */
final class ContactsListRefreshTask implements Runnable {
  private final ContactsListFragment owner;

  private ContactsListRefreshTask(ContactsListFragment owner) {
    this.owner = owner;
  }

  public static Runnable create(ContactsListFragment owner) {
    return new ContactsListRefreshTask(owner);
  }

  @Override
  public void run() {
    owner.finishLoadMore();
  }
}
