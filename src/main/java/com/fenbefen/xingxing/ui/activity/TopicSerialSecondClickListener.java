/*
 * Forwards every click to onBackClick on TopicSerialActivity, passing the clicked view, so one
 * instance can be set on several views.
 */
package com.fenbefen.xingxing.ui.activity;

import android.view.View;

final class TopicSerialSecondClickListener implements View.OnClickListener {
  private final TopicSerialActivity activity;

  private TopicSerialSecondClickListener(TopicSerialActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(TopicSerialActivity activity) {
    return new TopicSerialSecondClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    this.activity.onBackClick(view);
  }
}
