/*
 * Dialog button listener that dismisses the dialog and opens VipActivity through the activity
 * field, which must be assigned before any click.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

class VipLaunchListener implements DialogInterface.OnClickListener {
    SettingActivity activity;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //隐藏对话框
        dialog.dismiss();
        //跳到VipActivity
        Intent vipIntent = new Intent(activity.getBaseContext(), VipActivity.class);
        activity.startActivity(vipIntent);
    }

}
