/*
 * Adapts IntCallback to TopicSortActivity: each int delivered to onIntResult is passed unchanged
 * to onItemClick on the activity.
 */
package com.fenbefen.xingxing.ui.activity;

import com.fenbefen.xingxing.ui.listener.IntCallback;

final class TopicSortIndexCallback implements IntCallback {
  private final TopicSortActivity activity;

  private TopicSortIndexCallback(TopicSortActivity activity) {
    this.activity = activity;
  }

  public static IntCallback create(TopicSortActivity activity) {
    return new TopicSortIndexCallback(activity);
  }

  @Override
  public void onIntResult(int i) {
    this.activity.onItemClick(i);
  }
}
