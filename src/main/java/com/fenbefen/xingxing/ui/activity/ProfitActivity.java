/*
 * Shows the user's wallet earnings and leads to withdrawal or to the income record. Each onResume
 * shows a progress dialog and reloads the wallet through TopicPresenter, so returning from another
 * screen refreshes the figures. Success fills the text views and stores the data the withdraw
 * button needs, while failure or error closes the screen. Amounts arrive as whole-number strings
 * and fenToYuan turns them into decimal text before they are shown or passed on.
 */
package com.fenbefen.xingxing.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.mode.Data;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.presenter.TopicPresenter;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.utils.AppUtils;

import java.util.Locale;

public class ProfitActivity extends BaseActivity implements View.OnClickListener {
    private TopicPresenter profitBiz;
    private TextView tvProfitTitle, tvWood, tvAmount;
    private Dialog loadingDialog;
    /**
     * Raw total from the last load. It stays "0" until a load succeeds, so tapping withdraw before
     * then shows the zero-balance dialog.
     */
    private String profitTotal = "0";
    /**
     * Null until the first successful load; the withdraw branch does nothing while it is null.
     */
    private Data profitData;
    private RelativeLayout akiralayout;
    private TextView tvWoodAkira, tvAmountAkira;

    private View findLineView() {
        return findViewById(R.id.v_line);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        profitBiz = new TopicPresenter(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_profit;
    }

    @Override
    public void initView() {
        tvProfitTitle = (TextView) findViewById(R.id.tv_profit_money);
        findViewById(R.id.btn_profit_take).setOnClickListener(this);
        findViewById(R.id.iv_profit_back).setOnClickListener(this);
        findViewById(R.id.tv_profit_record).setOnClickListener(this);
        tvWood = (TextView) findViewById(R.id.tv_wood);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        akiralayout = (RelativeLayout) findViewById(R.id.rl_akira);
        tvWoodAkira = (TextView) findViewById(R.id.tv_wood_akira);
        tvAmountAkira = (TextView) findViewById(R.id.tv_amount_akira);
        // Role "1" hides the extra row and its divider; any other role, including a null one,
        // shows them.
        if (!"1".equals(App.getCommonData().getUser().getRole())) {
            findLineView().setVisibility(View.VISIBLE);
            akiralayout.setVisibility(View.VISIBLE);
        } else {
            findLineView().setVisibility(View.GONE);
            akiralayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new dialog is shown on each resume, and every callback path below dismisses it.
        loadingDialog = DialogHelper.showProgressDialog(this, getString(R.string.Loading));
        loadProfit();
        AppUtils.trackPage(this, getString(R.string.My_earnings_page), 0);
    }
    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.trackPage(this, getString(R.string.My_earnings_page), 1);
    }


    private void loadProfit() {
        profitBiz.loadUserWallet(new ResultCallback<NetworkResult>() {
            @Override
            public void failed(NetworkResult result) {
                handleFailure(result);
            }

            @Override
            public void success(NetworkResult result) {
                handleSuccess(result);
            }

            public void handleSuccess(NetworkResult networkResult) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                profitData = networkResult.getData();
                // The total and the two amount fields go through fenToYuan; the two W fields are
                // shown exactly as received.
                tvProfitTitle.setText(fenToYuan(networkResult.getData().getProfitTotal()));
                tvWood.setText(networkResult.getData().getProfitW());
                tvWoodAkira.setText(networkResult.getData().getProfitWAkira());
                // For example, a profitA of "1250" is shown as (￥12.5).
                tvAmount.setText(String.format(Locale.getDefault(), "(%s%s)", "￥", fenToYuan(networkResult.getData().getProfitA())));
                tvAmountAkira.setText(String.format(Locale.getDefault(), "(%s%s)", "￥", fenToYuan(networkResult.getData().getProfitAAkira())));
                profitTotal = networkResult.getData().getProfitTotal();
            }

            public void handleFailure(NetworkResult networkResult) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(ProfitActivity.this, networkResult.getErrMsg(), Toast.LENGTH_SHORT).show();
                // Without the wallet data the screen has nothing to show, so it closes.
                finish();
            }

            @Override
            public void error(Throwable throwable, int id) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_profit_take:
                AppUtils.trackEvent(this,getString(R.string.My_earnings_page_withdrawals_button));
                // The checks run in order: an exact "0" total shows a dialog, then role "2" gets a
                // toast, and only otherwise is the withdrawal screen opened.
                if ("0".equals(profitTotal)) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setMessage(R.string.The_balance_is_0_unable_to_withdraw_cash);
                    dialog.setCancelable(true);
                    dialog.setPositiveButton(R.string.Got_it, (dialogInterface, which) -> dialogInterface.dismiss());
                    dialog.create().show();
                } else if ("2".equals(App.getCommonData().getUser().getRole())) {
                    showToast("平台声优，不支持提现");
                } else {
                    if (profitData != null) {
                        // Amounts are passed already converted, so the withdrawal screen receives
                        // text such as "12.5" rather than "1250".
                        Intent intent=new Intent(this,WithdrawalActivity.class);
                        intent.putExtra("profitTotal",fenToYuan(profitTotal));
                        intent.putExtra("aliPhone",profitData.getAliPhone());
                        intent.putExtra("aliName",profitData.getAliRealName());
                        intent.putExtra("userFee",fenToYuan(profitData.getUserFee()));
                        intent.putExtra("realIncome",fenToYuan(profitData.getUserRealIncome()));
                        intent.putExtra("isBindAli",profitData.getIsBindAli());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.iv_profit_back:
                onBackPressed();
                break;
            case R.id.tv_profit_record:
                AppUtils.trackEvent(this,getString(R.string.Present_record_button));
                IncomeAndOutActivity.start(this, false);
                break;
            default:
                break;
        }
    }

    /**
     * Divides the whole-number string by 100 and returns Double's text form: "1250" gives "12.5",
     * "5" gives "0.05" and "0" gives "0.0". Math.round on an int leaves it unchanged, and a null
     * or non-numeric string makes Integer.valueOf throw NumberFormatException.
     */
    private String fenToYuan(String profitTotal) {
        int profitT = Integer.valueOf(profitTotal);
        double pt = (double) Math.round(profitT) / 100;
        return pt + "";
    }
}
