/*
 * Captures a position and an ActionSheetDialog when created, then passes both with each Boolean
 * the RxJava stream emits to onPermissionResult on UploadCoverActivity.
 */
package com.fenbefen.xingxing.ui.activity;

import io.reactivex.functions.Consumer;

final class UploadCoverConfirmConsumer implements Consumer {
  private final UploadCoverActivity callback;
  private final int position;
  private final com.flyco.dialog.widget.ActionSheetDialog dialog;

  private UploadCoverConfirmConsumer(UploadCoverActivity callback, int position, com.flyco.dialog.widget.ActionSheetDialog dialog) {
    this.callback = callback;
    this.position = position;
    this.dialog = dialog;
  }

  public static Consumer create(UploadCoverActivity callback, int position, com.flyco.dialog.widget.ActionSheetDialog dialog) {
    return new UploadCoverConfirmConsumer(callback, position, dialog);
  }

  @Override
  public void accept(Object obj) throws Exception {
    // The captured position and dialog are the same on every emission; the cast throws
    // ClassCastException for a non-Boolean item.
    this.callback.onPermissionResult(this.position, this.dialog, (Boolean) obj);
  }
}
