/*
 * Passes each dialog button press, with the dialog and the button value, to deleteTopic on
 * TalkAboutActivity.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.DialogInterface;

final class TalkAboutDialogListener implements DialogInterface.OnClickListener {
  private final TalkAboutActivity activity;

  private TalkAboutDialogListener(TalkAboutActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(TalkAboutActivity activity) {
    return new TalkAboutDialogListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    // i is the pressed button's constant, such as DialogInterface.BUTTON_POSITIVE, or the index of
    // a chosen list item.
    this.activity.deleteTopic(dialogInterface, i);
  }
}
