/*
 * Forwards every click to onHangupClick on CallHintActivity with the clicked view, so one instance
 * can be set on several views.
 */
package com.fenbefen.xingxing.ui.activity;

import android.view.View;

final class CallHintSecondClickListener implements View.OnClickListener {
  private final CallHintActivity activity;

  private CallHintSecondClickListener(CallHintActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CallHintActivity activity) {
    return new CallHintSecondClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    this.activity.onHangupClick(view);
  }
}
