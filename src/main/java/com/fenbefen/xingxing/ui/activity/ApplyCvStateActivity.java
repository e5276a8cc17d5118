/*
 * Shows the voice-actor signing screen in one of several looks, chosen by the "state" string
 * passed through start. initData reads that extra, and initView uses it to pick the header image
 * and the one panel to reveal. The apply and re-apply buttons both lead to the application form,
 * but only after checking the current user's phone-binding flag. The protocol button opens the
 * agreement in a web page. Page visits are reported on resume and on pause.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.utils.AppUtils;

/**
 * 声优申请状态界面（未申请or已申请）
 */

public class ApplyCvStateActivity extends BaseActivity {

    @BindView(R.id.base_toolbar) Toolbar toolbar;
    @BindView(R.id.iv_cv) ImageView imageView;

    @BindView(R.id.ll_audit)LinearLayout llAudit;
    @BindView(R.id.ll_audit_no_pass)LinearLayout llNopass;
    @BindView(R.id.tv_apply_cv_again)TextView tvApplyAgain;

    @BindView(R.id.ll_apply)LinearLayout llApply;
    @BindView(R.id.tv_apply)TextView tvApply;
    @BindView(R.id.tv_protocol)TextView tvProtocol;
    /**
     * Raw state code from the launching intent; initView compares it against the strings "1" to
     * "4".
     */
    private String state;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        state = getIntent().getStringExtra("state");
    }

    /**
     * Launch through here so that the "state" extra key matches the one initData reads.
     */
    public static void start(Context context,String state){
        Intent intent=new Intent(context,ApplyCvStateActivity.class);
        intent.putExtra("state",state);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_cv_state_layout;
    }

    @Override
    public void initView() {
        // Registers the screen with the app-wide activity stack, so App-level calls that close all
        // activities also close this one.
        App.getInstance().pushActivity(this);
        setToolBar(toolbar,getString(R.string.Signed_for_voice));

        // Each listed state reveals only one panel. "2", and any value not listed, leaves the
        // image and panels as the layout defines them.
        switch (state){
            case "1"://---未申请
                imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.apply_cv));
                llApply.setVisibility(View.VISIBLE);
                break;
            case "2"://已申请
                break;
            case "3"://---审核中
                imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.apply_cv_audit));
                llAudit.setVisibility(View.VISIBLE);
                break;
            case "4"://---审核未通过
                imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.apply_cv_nopass));
                llNopass.setVisibility(View.VISIBLE);

                break;
        }
    }

    @OnClick({R.id.tv_apply_cv_again,R.id.tv_apply,R.id.tv_protocol})
    public void setClick(View view){
        switch (view.getId()){
            // Falls through to the tv_apply case, so re-applying after a rejection follows the
            // same path as a first application.
            case R.id.tv_apply_cv_again://------重新申请
            case R.id.tv_apply:
                AppUtils.trackEvent(this,getString(R.string.I_want_to_apply_for_a_page_for_voice_button));
                String isBindPhone = App.getCommonData().getUser().getIsBindPhone();
                // Only the exact string "0" blocks the form; any other value, including null, goes
                // straight to VoiceApplyActivity.
                if("0".equals(isBindPhone)){
                    DialogHelper messageHintDialog = new DialogHelper(this);
                    // The first listener only closes the dialog. The second opens the
                    // phone-binding screen and does not dismiss the dialog itself.
                    messageHintDialog.showBindConfirm(getString(R.string.Bind_Publish_Voice), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PublishBindActivity.start(mContext);
                        }
                    });
                }else{
                    startActivity(new Intent(this,VoiceApplyActivity.class));
                }
                break;
            case R.id.tv_protocol://---------签约声优协议
                AppUtils.trackEvent(this,getString(R.string.The_application_page_agreement_seiyuu_voice));
                WapActivity.startPage(this,"http://www.voiceapp.example/m/shengyou_protocols.html",getString(R.string.Signing_sound_cooperation_agreement));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The final argument is 0 here and 1 in onPause, so the two calls bracket each period in
        // which the page is visible.
        AppUtils.trackPage(this,getString(R.string.Apply_seiyuu_page),0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.trackPage(this,getString(R.string.Apply_seiyuu_page),1);
    }
}
