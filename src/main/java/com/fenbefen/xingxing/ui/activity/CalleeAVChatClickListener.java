/*
 * Forwards each click to onRechargeClicked on CalleeAVChatActivity, passing the view that was
 * clicked; the listener holds no state beyond the activity reference.
 */
package com.fenbefen.xingxing.ui.activity;

import android.view.View;

final class CalleeAVChatClickListener implements View.OnClickListener {
  private final CalleeAVChatActivity activity;

  private CalleeAVChatClickListener(CalleeAVChatActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CalleeAVChatActivity activity) {
    return new CalleeAVChatClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    this.activity.onRechargeClicked(view);
  }
}
