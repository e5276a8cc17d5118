package com.fenbefen.xingxing.ui.fragment;

/**
 * Runnable form of owner.reloadContacts(), distinct from the refresh task on the same owner.
 */
final class ContactsListLoadTask implements Runnable {
  private final ContactsListFragment owner;

  private ContactsListLoadTask(ContactsListFragment owner) {
    this.owner = owner;
  }

  public static Runnable create(ContactsListFragment owner) {
    return new ContactsListLoadTask(owner);
  }

  @Override
  public void run() {
    owner.reloadContacts();
  }
}
