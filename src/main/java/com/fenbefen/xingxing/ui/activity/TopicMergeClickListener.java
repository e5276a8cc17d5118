/*
 * Forwards every click to onBackClick on TopicMergeActivity, passing the clicked view, so one
 * instance can be set on several views.
 */
package com.fenbefen.xingxing.ui.activity;

import android.view.View;

final class TopicMergeClickListener implements View.OnClickListener {
  private final TopicMergeActivity activity;

  private TopicMergeClickListener(TopicMergeActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(TopicMergeActivity activity) {
    return new TopicMergeClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    this.activity.onBackClick(view);
  }
}
