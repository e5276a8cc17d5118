/*
 * Adapts a MeetFragment to View.OnClickListener. Every click passes the clicked view straight to
 * onMeetIconClick, so one instance can serve several views.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.view.View;

final class MeetClickListener implements View.OnClickListener {
  private final MeetFragment fragment;

  private MeetClickListener(MeetFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(MeetFragment fragment) {
    return new MeetClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    fragment.onMeetIconClick(v);
  }
}
