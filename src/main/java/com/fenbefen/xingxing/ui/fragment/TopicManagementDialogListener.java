package com.fenbefen.xingxing.ui.fragment;

import android.content.DialogInterface;

/**
 * Holds the position fixed at creation and hands it to onDialogClick together with the dialog and
 * the button pressed.
 */
final class TopicManagementDialogListener implements DialogInterface.OnClickListener {
  private final TopicManagementFragment$3 owner;

  private final int position;

  private TopicManagementDialogListener(TopicManagementFragment$3 owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  public static DialogInterface.OnClickListener create(TopicManagementFragment$3 owner, int position) {
    return new TopicManagementDialogListener(owner, position);
  }

  @Override
  public void onClick(DialogInterface dia, int which) {
    owner.onDialogClick(position, dia, which);
  }
}
