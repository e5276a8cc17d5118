/*
 * Forwards every click to onBackClick on TopicSortActivity, passing the clicked view, so one
 * instance can be set on several views.
 */
package com.fenbefen.xingxing.ui.activity;

import android.view.View;

final class TopicSortClickListener implements View.OnClickListener {
  private final TopicSortActivity activity;

  private TopicSortClickListener(TopicSortActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(TopicSortActivity activity) {
    return new TopicSortClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    this.activity.onBackClick(view);
  }
}
