package com.fenbefen.xingxing.ui.fragment;

import android.content.DialogInterface;

/**
 * Holds the position fixed at creation and hands it to onDeleteConfirmed together with the dialog and
 * the button pressed.
 */
final class TopicManagementDialogListener implements DialogInterface.OnClickListener {
  private final TopicManagementFragment owner;

  private final int position;

  private TopicManagementDialogListener(TopicManagementFragment owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  public static DialogInterface.OnClickListener create(TopicManagementFragment owner, int position) {
    return new TopicManagementDialogListener(owner, position);
  }

  @Override
  public void onClick(DialogInterface dia, int which) {
    owner.onDeleteConfirmed(position, dia, which);
  }
}
