/*
 * Adapts IntCallback to TopicSerialActivity: each int delivered to onIntResult is passed unchanged
 * to onItemClick on the activity.
 */
package com.fenbefen.xingxing.ui.activity;

import com.fenbefen.xingxing.ui.listener.IntCallback;

final class TopicSerialIndexCallback implements IntCallback {
  private final TopicSerialActivity activity;

  private TopicSerialIndexCallback(TopicSerialActivity activity) {
    this.activity = activity;
  }

  public static IntCallback create(TopicSerialActivity activity) {
    return new TopicSerialIndexCallback(activity);
  }

  @Override
  public void onIntResult(int i) {
    this.activity.onItemClick(i);
  }
}
