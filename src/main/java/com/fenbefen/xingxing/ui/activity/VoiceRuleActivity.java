/*
 * Shows the voice rules screen with a titled toolbar and loads no data; voiceClick opens
 * VoiceApplyActivity with a plain intent that carries no extras.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;

public class VoiceRuleActivity extends BaseActivity {


    @BindView(R.id.base_toolbar)
    Toolbar baseToolbar;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_voice_rule_actvivity;
    }

    @Override
    public void initView() {
        setToolBar(baseToolbar, getString(R.string.Sound_rules));
    }

    /**
     * Takes the clicked View, the form used for click handlers, and does not use it.
     */
    public void voiceClick(View view) {
        Intent voiceApplyIntent = new Intent(this, VoiceApplyActivity.class);
        startActivity(voiceApplyIntent);
    }
}
