/*
 * Binds an Alipay account in three steps. It asks the server for a signed auth string, runs the
 * Alipay SDK authorization with it on a worker thread, then sends the returned auth_code to the
 * server. The SDK result crosses back to the main thread through backButton.post and the
 * authCallback field into onAuthResult. On a successful bind the screen returns RESULT_OK with
 * aliPhone, aliName and isBindAli "1" to its caller, and finishes a second later.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.utils.LogUtils;

import java.util.Map;

public class ZhiFuBoBindActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleText;
    private RelativeLayout unbindLayout;
    private TextView boundText;
    private TextView messageText;

    /**
     * Signature from the grant response, stored before the worker thread reads it.
     */
    private String aliPaySign;
    /**
     * Indirection through AuthCallback so that the worker's result is delivered to onAuthResult.
     */
    private AuthCallback authCallback = this::onAuthResult;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_alipay_bind;
    }

    @Override
    public void initView() {
        backButton = (ImageView) findViewById(R.id.imv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        unbindLayout = (RelativeLayout) findViewById(R.id.ll_unBind);
        boundText = (TextView) findViewById(R.id.tv_binded);
        messageText = (TextView) findViewById(R.id.tv_msg);
        findViewById(R.id.btn_bind).setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void startAlipayBind() {
        net.lemonsoft.lemonbubble.LemonBubble.showRoundProgress(this, "");
        new NetworkBizImpl(this).getAliyunGrant(new ResultCallback() {
            @Override
            public void failed(Object obj) {
                onFailResult((NetworkResult) obj);
            }

            @Override
            public void success(Object obj) {
                onSuccessResult((NetworkResult) obj);
            }

            public void onSuccessResult(NetworkResult result) {
                // authV2 blocks until the user finishes authorizing, so it runs on a new thread.
                // Its result is then posted back to the main thread through a view's handler.
                aliPaySign = result.getData().getAliPaySign();
                LogUtils.info("onGetAliInfo==sign==》", aliPaySign);

                new Thread() {
                    @Override
                    public void run() {
                        AuthTask authTask = new AuthTask(ZhiFuBoBindActivity.this);
                        Map<String, String> resultMap = authTask.authV2(aliPaySign, true);
                        backButton.post(() -> deliverAuthResult(resultMap));
                    }

                    void deliverAuthResult(Map resultMap) {
                        authCallback.onAuthInfo(resultMap);
                    }
                }.start();
            }

            public void onFailResult(NetworkResult result) {
                net.lemonsoft.lemonbubble.LemonBubble.showError(ZhiFuBoBindActivity.this, result.getMsg(), 1000);
            }

            @Override
            public void error(Throwable t, int errorCode) {
                net.lemonsoft.lemonbubble.LemonBubble.showError(ZhiFuBoBindActivity.this, "", 1000);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
                onBackPressed();
                break;
            case R.id.btn_bind:
                startAlipayBind();
                break;
        }
    }

    /**
     * Only resultStatus "9000" goes on to parsing; any other status shows the SDK's memo in an
     * error bubble.
     */
    void onAuthResult(Map resultMap) {
        LogUtils.info("onGetAliInfo", String.valueOf(resultMap.get("resultStatus")));
        String status = (String) resultMap.get("resultStatus");
        if (status.equals("9000")) {
            String result = (String) resultMap.get("result");
            // Example: result "a=1&auth_code=XYZ&b=2" splits into three pairs, the pair containing
            // auth_code splits on "=" into auth_code and XYZ, and XYZ is sent. Only the first
            // matching pair is used; with no match, a plain error bubble shows.
            String[] colls = result.split("&");

            //将auth_code提出来
            for (String coll : colls) {
                if (coll.contains("auth_code")) {
                    String auth_code = coll.split("=")[1];
                    new NetworkBizImpl(this).bindAlipay(auth_code, new ResultCallback() {
                        @Override
                        public void failed(Object obj) {
                            onFailResult((NetworkResult) obj);
                        }

                        @Override
                        public void success(Object obj) {
                            onSuccessResult((NetworkResult) obj);
                        }

                        public void onSuccessResult(NetworkResult result) {
                            // A success callback still needs code "1"; any other code shows the
                            // server's message.
                            if ("1".equals(result.getCode())) {
                                showToast(getString(R.string.Alipay_is_bound_to_success));
                                String aliPhone = result.getData().getAliPhone();
                                String aliName = result.getData().getAliRealName();
                                Intent intent = new Intent();
                                intent.putExtra("aliPhone", aliPhone);
                                intent.putExtra("aliName", aliName);
                                intent.putExtra("isBindAli", "1");
                                // The result is set before finishing so that WithdrawalActivity's
                                // onActivityResult receives it. The one-second delay lets the
                                // success bubble show first.
                                setResult(RESULT_OK, intent);
                                net.lemonsoft.lemonbubble.LemonBubble.showRight(ZhiFuBoBindActivity.this, "", 1000);
                                new Handler().postDelayed(() -> closeAfterBind(), 1000);
                            } else {
                                net.lemonsoft.lemonbubble.LemonBubble.showError(ZhiFuBoBindActivity.this, result.getMsg(), 1000);
                            }
                        }

                        void closeAfterBind() {
                            finish();
                        }

                        public void onFailResult(NetworkResult result) {
                            net.lemonsoft.lemonbubble.LemonBubble.showError(ZhiFuBoBindActivity.this, result.getMsg(), 1000);
                        }

                        @Override
                        public void error(Throwable t, int errorCode) {
                            net.lemonsoft.lemonbubble.LemonBubble.showError(ZhiFuBoBindActivity.this, "", 1000);
                        }
                    });
                    return;
                }
            }
            net.lemonsoft.lemonbubble.LemonBubble.showError(this, "", 1000);
        } else {
            net.lemonsoft.lemonbubble.LemonBubble.showError(this, (String) resultMap.get("memo"), 1000);
        }
    }

    /**
     * Receives the raw SDK result map, from which onAuthResult reads resultStatus, result and
     * memo.
     */
    public interface AuthCallback {
        void onAuthInfo(Map<String, String> resultMap);
    }
}
