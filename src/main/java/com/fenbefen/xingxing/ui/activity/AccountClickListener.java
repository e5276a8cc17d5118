package com.fenbefen.xingxing.ui.activity;

import android.view.View;

/**
 * Forwards every click to onDetailClick on the activity, so one listener can be set on many views.
 */
final class AccountClickListener implements View.OnClickListener {
  private final AccountActivity activity;

  private AccountClickListener(AccountActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(AccountActivity activity) {
    return new AccountClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    this.activity.onDetailClick(view);
  }
}
