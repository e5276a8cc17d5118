/*
 * Captures a position and an ActionSheetDialog when created, then passes both with each Boolean
 * the RxJava stream emits to onPermissionResult on VoiceApplyActivity.
 */
package com.fenbefen.xingxing.ui.activity;

import io.reactivex.functions.Consumer;

final class VoiceApplyConsumer implements Consumer {
  private final VoiceApplyActivity callback;
  private final int position;
  private final com.flyco.dialog.widget.ActionSheetDialog dialog;

  private VoiceApplyConsumer(VoiceApplyActivity callback, int position, com.flyco.dialog.widget.ActionSheetDialog dialog) {
    this.callback = callback;
    this.position = position;
    this.dialog = dialog;
  }

  public static Consumer create(VoiceApplyActivity callback, int position, com.flyco.dialog.widget.ActionSheetDialog dialog) {
    return new VoiceApplyConsumer(callback, position, dialog);
  }

  @Override
  public void accept(Object obj) throws Exception {
    // The captured position and dialog are the same on every emission; the cast throws
    // ClassCastException for a non-Boolean item.
    this.callback.onPermissionResult(this.position, this.dialog, (Boolean) obj);
  }
}
