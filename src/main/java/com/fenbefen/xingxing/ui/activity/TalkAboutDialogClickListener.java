/*
 * Dismisses the dialog on any button press, ignoring which button was pressed.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.DialogInterface;

final class TalkAboutDialogClickListener implements DialogInterface.OnClickListener {
  /**
   * Holds no state, so one shared instance serves every caller of create.
   */
  private static final TalkAboutDialogClickListener instance = new TalkAboutDialogClickListener();

  private TalkAboutDialogClickListener() {
  }

  public static DialogInterface.OnClickListener create() {
    return instance;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
  }
}
