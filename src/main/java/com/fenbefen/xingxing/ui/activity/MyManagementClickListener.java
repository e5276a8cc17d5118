/*
 * Forwards every click to onBackClicked on MyManagementActivity, passing the clicked view, so each
 * view it is set on triggers the same handler.
 */
package com.fenbefen.xingxing.ui.activity;

import android.view.View;

final class MyManagementClickListener implements View.OnClickListener {
  private final MyManagementActivity activity;

  private MyManagementClickListener(MyManagementActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MyManagementActivity activity) {
    return new MyManagementClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    this.activity.onBackClicked(view);
  }
}
