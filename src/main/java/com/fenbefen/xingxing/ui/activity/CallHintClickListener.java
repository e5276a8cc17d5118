/*
 * Forwards every click from any view it is set on to onCallClick on CallHintActivity, passing the
 * clicked view along unchanged.
 */
package com.fenbefen.xingxing.ui.activity;

import android.view.View;

final class CallHintClickListener implements View.OnClickListener {
  private final CallHintActivity activity;

  private CallHintClickListener(CallHintActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CallHintActivity activity) {
    return new CallHintClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    this.activity.onCallClick(view);
  }
}
