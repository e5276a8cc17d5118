/*
 * Forwards each checked-state change of a CompoundButton to onLikeChanged on TalkAboutActivity,
 * passing the button and its new state.
 */
package com.fenbefen.xingxing.ui.activity;

import android.widget.CompoundButton;

final class TalkAboutCheckedListener implements CompoundButton.OnCheckedChangeListener {
  private final TalkAboutActivity activity;

  private TalkAboutCheckedListener(TalkAboutActivity activity) {
    this.activity = activity;
  }

  public static CompoundButton.OnCheckedChangeListener create(TalkAboutActivity activity) {
    return new TalkAboutCheckedListener(activity);
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
    // z is true when the button became checked and false when it became unchecked.
    this.activity.onLikeChanged(compoundButton, z);
  }
}
