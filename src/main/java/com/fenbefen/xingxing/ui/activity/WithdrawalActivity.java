/*
 * Shows the user's withdrawable balance and payout account, both passed in as string extras, and
 * leads a withdrawal. The steps are binding an Alipay account through ZhiFuBoBindActivity,
 * requiring a bound phone, confirming the fee and net amount, then submitting. The bind screen's
 * result updates aliName and isBindAli, which refreshAccountView turns into one of three account
 * states. Submitting shows a progress bubble that every callback hides, and success ends the
 * screen after a notice.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.utils.AppUtils;

import java.util.Locale;

public class WithdrawalActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private TextView bindText;
    private LinearLayout accountLayout;
    private TextView accountText;
    private TextView balanceText;
    private TextView agreementText;

    /**
     * Account-binding state taken from the extras or from the bind screen's result. For isBindAli,
     * only "1" counts as bound.
     */
    private String isBindAli;
    private String aliName;
    /**
     * Amounts arrive as ready-formatted strings and are shown as given, never parsed.
     */
    private String profitTotal;
    // 手续费
    private String userFee;
    // 实际收入
    private String realIncome;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public void initView() {
        findViewById(R.id.imv_back).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title);
        bindText = (TextView) findViewById(R.id.tv_bind);
        accountLayout = (LinearLayout) findViewById(R.id.ll_account);
        accountText = (TextView) findViewById(R.id.tv_account);
        balanceText = (TextView) findViewById(R.id.tvBalance);
        findViewById(R.id.btn_withdrawal).setOnClickListener(this);
        bindText.setOnClickListener(this);
        agreementText = (TextView) findViewById(R.id.tv_agreement);
        bindText.setOnClickListener(this);

        // Extras are read after the views are found because they are written straight into those
        // views.
        profitTotal = getIntent().getStringExtra("profitTotal");
        userFee = getIntent().getStringExtra("userFee");
        realIncome = getIntent().getStringExtra("realIncome");
        balanceText.setText(profitTotal);

        aliName = getIntent().getStringExtra("aliName");
        isBindAli = getIntent().getStringExtra("isBindAli");
        refreshAccountView();

        agreementText.setOnClickListener(this);
    }

    /**
     * Three states. A known account name shows that name. No name but isBindAli "1" shows the
     * user's nickname instead. Otherwise the account row hides and the bind link shows.
     */
    private void refreshAccountView() {
        if (!TextUtils.isEmpty(aliName)) {
            accountText.setText(String.format(Locale.getDefault(), getString(R.string.Alipay_account_name), aliName));
            accountLayout.setVisibility(View.VISIBLE);
            bindText.setVisibility(View.GONE);
        } else {
            if ("1".equals(isBindAli)) {
                accountText.setText(String.format(Locale.getDefault(), getString(R.string.Gorilla_user), App.getCommonData().getUser().getNickName()));
                accountLayout.setVisibility(View.VISIBLE);
                bindText.setVisibility(View.GONE);
                return;
            }
            accountLayout.setVisibility(View.GONE);
            bindText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
                onBackPressed();
                break;
            case R.id.tv_bind:
                AppUtils.trackEvent(this, getString(R.string.Select_account_button));
                // Request code 0 is the only one this screen starts, so onActivityResult does not
                // check it.
                startActivityForResult(new Intent(this, ZhiFuBoBindActivity.class), 0);
                break;
            case R.id.btn_withdrawal:
                // Checks run in order. An unbound account gives a toast. A phone flag of exactly
                // "0" offers the phone-binding screen. Any other phone value, including null, goes
                // on to the confirmation showing userFee and realIncome.
                String isBindPhone = App.getCommonData().getUser().getIsBindPhone();
                if (!"1".equals(isBindAli)) {
                    showToast(getString(R.string.Please_bind_t_to_the_account_first));
                } else if ("0".equals(isBindPhone)) {
                    DialogHelper messageHintDialog = new DialogHelper(this);
                    messageHintDialog.showBindConfirm(getString(R.string.Bind_Publish_Money), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only opens the binding screen; the user must tap withdraw again
                            // afterwards.
                            PublishBindActivity.start(mContext);
                        }
                    });
                } else {
                    AppUtils.trackEvent(mContext, getString(R.string.Push_out_button));
                    DialogHelper.showConfirmDialog(this, String.format(Locale.getDefault(), getString(R.string.Payment_commission), userFee, realIncome), (dialog, which) -> dialog.dismiss(), this::onWithdrawConfirm);
                }
                break;
            case R.id.tv_agreement:
                AppUtils.trackEvent(mContext, getString(R.string.Ape_wallet_agreement));
                WapActivity.startPage(this, "http://www.app.example/m/Protocols.html", getString(R.string.Ape_wallet_agreement_user));
                break;
        }
    }

    /**
     * Confirm-button handler of the fee dialog; its dialog arguments are unused.
     */
    void onWithdrawConfirm(DialogInterface dialog, int which) {
        submitWithdrawal();
    }

    /**
     * Every callback hides the progress bubble. Only success shows a non-cancelable notice with
     * realIncome, whose button finishes the screen; failure and error end silently.
     */
    private void submitWithdrawal() {
        net.lemonsoft.lemonbubble.LemonBubble.showRoundProgress(this, "");
        new NetworkBizImpl(this).drawWallet(new ResultCallback() {
            @Override
            public void failed(Object obj) {
                onFailResult((NetworkResult) obj);
            }

            @Override
            public void success(Object obj) {
                onSuccessResult((NetworkResult) obj);
            }

            public void onSuccessResult(NetworkResult result) {

                net.lemonsoft.lemonbubble.LemonBubble.hide();
                AlertDialog.Builder builder = new AlertDialog.Builder(WithdrawalActivity.this);
                builder.setTitle(R.string.Cash_handling);
                builder.setMessage(String.format(Locale.getDefault(), getString(R.string.Turn_out), realIncome));
                builder.setCancelable(false);
                builder.setNegativeButton(getString(R.string.Got_it), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.create().show();
            }

            public void onFailResult(NetworkResult result) {
                net.lemonsoft.lemonbubble.LemonBubble.hide();
            }

            @Override
            public void error(Throwable t, int errorCode) {
                net.lemonsoft.lemonbubble.LemonBubble.hide();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from ZhiFuBoBindActivity carries data: aliName and isBindAli "1", which
        // move the view to the first account state. Other results leave the state unchanged.
        if (resultCode == RESULT_OK) {
            aliName = data.getStringExtra("aliName");
            isBindAli = data.getStringExtra("isBindAli");
            refreshAccountView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, which reports the same page name with 1 instead of 0.
        AppUtils.trackPage(this, getString(R.string.Balance_roll_out_page), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.trackPage(this, getString(R.string.Balance_roll_out_page), 1);
    }
}
