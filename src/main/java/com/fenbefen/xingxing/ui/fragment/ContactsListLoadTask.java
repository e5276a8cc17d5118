package com.fenbefen.xingxing.ui.fragment;

/**
 * Runnable form of owner.load(), distinct from the refresh task on the same owner.
 */
final class ContactsListLoadTask implements Runnable {
  private final ContactsListFragment$2 owner;

  private ContactsListLoadTask(ContactsListFragment$2 owner) {
    this.owner = owner;
  }

  public static Runnable create(ContactsListFragment$2 owner) {
    return new ContactsListLoadTask(owner);
  }

  @Override
  public void run() {
    owner.load();
  }
}
