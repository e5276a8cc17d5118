/*
 * Forwards every click to scrollToTop on TopicSerialActivity, passing the clicked view, so one
 * instance can be set on several views.
 */
package com.fenbefen.xingxing.ui.activity;

import android.view.View;

final class TopicSerialClickListener implements View.OnClickListener {
  private final TopicSerialActivity activity;

  private TopicSerialClickListener(TopicSerialActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(TopicSerialActivity activity) {
    return new TopicSerialClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    this.activity.scrollToTop(view);
  }
}
