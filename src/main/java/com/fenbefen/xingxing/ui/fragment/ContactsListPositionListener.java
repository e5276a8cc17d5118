/*
 * Adapts a ContactsListFragment to the IntCallback interface. Each int delivered to onIntResult
 * goes unchanged to the fragment's openContactDetails, and no range check is made here.
 */
package com.fenbefen.xingxing.ui.fragment;

import com.fenbefen.xingxing.ui.listener.IntCallback;

final class ContactsListPositionListener implements IntCallback {
  private final ContactsListFragment fragment;

  private ContactsListPositionListener(ContactsListFragment fragment) {
    this.fragment = fragment;
  }

  public static IntCallback create(ContactsListFragment fragment) {
    return new ContactsListPositionListener(fragment);
  }

  @Override
  public void onIntResult(int data) {
    fragment.openContactDetails(data);
  }
}
