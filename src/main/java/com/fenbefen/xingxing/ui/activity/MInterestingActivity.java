/*
 * Shows a screen with a toolbar titled from the My_tidbits string; start builds and fires the
 * launching intent with isMine and userId extras.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;

public class MInterestingActivity extends BaseActivity {

    /**
     * Assigned by MInterestingActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.base_toolbar) Toolbar toolbar;


    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity; starting from other
     * contexts needs that flag.
     */
    public static void start(Context context, boolean isMine, String userId) {
        Intent starter = new Intent(context, MInterestingActivity.class);
        starter.putExtra("isMine", isMine);
        starter.putExtra("userId", userId);
        context.startActivity(starter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_mine_interesting;
    }

    @Override
    public void initView() {
        setToolBar(toolbar,getString(R.string.My_tidbits));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
