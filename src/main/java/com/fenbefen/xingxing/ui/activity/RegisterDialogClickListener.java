/*
 * Dismisses the dialog on any button press, ignoring which button was pressed.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.DialogInterface;

final class RegisterDialogClickListener implements DialogInterface.OnClickListener {
  /**
   * Holds no state, so one shared instance serves every caller of create.
   */
  private static final RegisterDialogClickListener instance = new RegisterDialogClickListener();

  private RegisterDialogClickListener() {
  }

  public static DialogInterface.OnClickListener create() {
    return instance;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
  }
}
