/*
 * Captures a position at creation and passes it, with the clicked view, to
 * MessageFragment.onItemClick on each click. The position never changes afterwards, so each
 * position needs its own listener.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.view.View;

final class MessageClickListener implements View.OnClickListener {
  private final MessageFragment fragment;

  private final int position;

  private MessageClickListener(MessageFragment fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  public static View.OnClickListener create(MessageFragment fragment, int position) {
    return new MessageClickListener(fragment, position);
  }

  @Override
  public void onClick(View v) {
    fragment.onItemClick(position, v);
  }
}
