/*
 * Forwards every click to onBackClick on SysMessageActivity, passing the clicked view, so one
 * instance can be set on several views.
 */
package com.fenbefen.xingxing.ui.activity;

import android.view.View;

final class SysMessageClickListener implements View.OnClickListener {
  private final SysMessageActivity activity;

  private SysMessageClickListener(SysMessageActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SysMessageActivity activity) {
    return new SysMessageClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    this.activity.onBackClick(view);
  }
}
