/*
 * Forwards each checked-change event of a RadioGroup to onTabChecked on MyManagementActivity,
 * passing the group and the new checked id unchanged.
 */
package com.fenbefen.xingxing.ui.activity;

import android.widget.RadioGroup;

final class MyManagementCheckedListener implements RadioGroup.OnCheckedChangeListener {
  private final MyManagementActivity activity;

  private MyManagementCheckedListener(MyManagementActivity activity) {
    this.activity = activity;
  }

  public static RadioGroup.OnCheckedChangeListener create(MyManagementActivity activity) {
    return new MyManagementCheckedListener(activity);
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkId) {
    // checkId is -1 when the group's selection is cleared, and that value is forwarded as is.
    this.activity.onTabChecked(group, checkId);
  }
}
