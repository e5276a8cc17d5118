/*
 * Forwards each button press of a dialog to onWithdrawConfirm on WithdrawalActivity, passing the
 * dialog and the pressed button's value; unlike the dismiss-only listener, it leaves the dialog to
 * the activity.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.DialogInterface;

final class WithdrawalDialogListener implements DialogInterface.OnClickListener {
  private final WithdrawalActivity activity;

  private WithdrawalDialogListener(WithdrawalActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(WithdrawalActivity activity) {
    return new WithdrawalDialogListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    this.activity.onWithdrawConfirm(dialogInterface, i);
  }
}
