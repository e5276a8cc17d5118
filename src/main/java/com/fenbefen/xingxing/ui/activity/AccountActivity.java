/*
 * Shows the user's gold balance and two lists of diamond products, one paid through Alipay and one
 * through WeChat, and runs a purchase from a product tap to a server check of the payment. A tab
 * click swaps which list backs the RecyclerView. A product click asks the server for order details
 * through UserPresenter.buyProduct, then either runs the Alipay PayTask on a worker thread or
 * sends a WeChat PayReq. The Alipay result returns through the Handler and the WeChat result
 * through an EventBus WXPay event. A result that reports success is checked with NetworkBizImpl,
 * and a confirmed one triggers refreshData and a GoldEvent. The fields payType, payInfo,
 * payOrderId and paying carry state between these steps.
 */
package com.fenbefen.xingxing.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.event.GoldEvent;
import com.fenbefen.xingxing.event.WXPay;
import com.fenbefen.xingxing.mode.AliPayResult;
import com.fenbefen.xingxing.mode.DiamondProduct;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.PayInfo;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.adapter.AdapterDiamondProduct;
import com.fenbefen.xingxing.ui.listener.IntActionListener;
import com.fenbefen.xingxing.ui.widget.ScrollViewForRecyclerview;
import com.fenbefen.xingxing.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountActivity extends BaseActivity {

    @BindView(R.id.base_toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv_account_content)
    RecyclerView rvAccountDiamondProduct;

    @BindView(R.id.tv_account_count_gold)
    TextView tvAccountCountGold;

    @BindView(R.id.tv_account_ali)
    TextView tvAccountAli;

    @BindView(R.id.line_account_ali)
    View lineAccountAli;

    @BindView(R.id.tv_account_wx)
    TextView tvAccountWx;

    @BindView(R.id.line_account_wx)
    View lineAccountWx;

    @BindView(R.id.scrollviewForRecyclerview)
    ScrollViewForRecyclerview scrollRecyclerview;

    private AdapterDiamondProduct adapter;
    private UserPresenter userPresenter;
    private RelativeLayout animationLayout;
    private AnimationDrawable animation;
    /**
     * Sent to buyProduct with the product id, and set in the product click listener just before
     * each request, so it matches the channel of the tab whose list was tapped.
     */
    private String payType = "200";//payType 200 是支付宝  100 是微信

    /**
     * Backing lists for the two tabs. refreshData refills these same objects in place instead of
     * replacing them, and setupAdapter hands one of them to a new adapter.
     */
    private List<DiamondProduct> aliProducts = new ArrayList<>();
    private List<DiamondProduct> wxProducts = new ArrayList<>();

    private IWXAPI wxApi;

    private String promptMessage;
    /**
     * Order id of the latest WeChat purchase, stored when the prepay details arrive and sent to
     * checkWxPayment once a WXPay event reports code 0.
     */
    private String payOrderId;
    /**
     * Order details from the latest buyProduct success on either channel. The success paths read
     * its order id and money when recording a payment.
     */
    private PayInfo payInfo;
    /**
     * Set when a purchase progress bubble is shown. It is cleared when buyProduct succeeds, when a
     * WXPay event arrives, or in onResume, which also hides the bubble if the flag is still set.
     */
    private boolean paying;

    /**
     * Built on the main thread with the no-argument constructor, so it binds to that thread's
     * Looper and handleMessage runs there. The Alipay worker thread posts its raw result here as
     * message 1, so the UI updates and the verification call happen on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Parses the raw string returned by PayTask.pay. The parsed object is then
                    // serialized whole to JSON and sent to the server for verification.
                    AliPayResult aliPayResult = new AliPayResult((String) msg.obj);
                    Gson gson = new Gson();
                    String resultInfo = gson.toJson(aliPayResult);
                    String resultStatus = aliPayResult.getResultStatus();
                    promptMessage = "";
                    // Only status 9000 or 8000 goes on to server verification. Any other status is
                    // shown as a payment failure without contacting the server.
                    if (TextUtils.equals(resultStatus, "9000")||TextUtils.equals(resultStatus, "8000")) {
                        new NetworkBizImpl(AccountActivity.this).checkAlipayPayment(resultInfo, new ResultCallback<NetworkResult>() {

                            @Override
                            public void success(NetworkResult networkResult) {
                                // Only code "1" from the server counts as a confirmed recharge.
                                // Any other code is shown as a payment failure.
                                if ("1".equals(networkResult.getCode())) {
                                    // Money is parsed as an integer and divided by 100 with
                                    // integer division, so "1250" is reported as 12.
                                    TalkingDataAppCpa.onPay(App.getCommonData().getUser().getUserId(), payInfo.getPayOrderid(), Integer.valueOf(payInfo.getMoney()) / 100, "CNY", "Alipay");
                                    // Reloads the balance and product lists, then posts a
                                    // GoldEvent so other EventBus subscribers learn of the change.
                                    refreshData();
                                    promptMessage = getString(R.string.Recharge_successfully);
                                    net.lemonsoft.lemonbubble.LemonBubble.showRight(AccountActivity.this, promptMessage, 2000);
                                    EventBus.getDefault().post(new GoldEvent(true));
                                } else {
                                    promptMessage = getString(R.string.Payment_failure);
                                    net.lemonsoft.lemonbubble.LemonBubble.showError(AccountActivity.this, promptMessage, 2000);
                                }
                            }

                            @Override
                            public void failed(NetworkResult networkResult) {
                                promptMessage = getString(R.string.Payment_failure);
                                net.lemonsoft.lemonbubble.LemonBubble.showError(AccountActivity.this, promptMessage, 2000);
                            }

                            @Override
                            public void error(Throwable throwable, int i) {
                                // A transport error shows a different message from a server
                                // rejection, because the payment outcome is then unknown.
                                promptMessage = getString(R.string.Failed_to_obtain_payment_results);
                                net.lemonsoft.lemonbubble.LemonBubble.showError(AccountActivity.this, promptMessage, 2000);
                            }
                        });
                    } else {
                        promptMessage = getString(R.string.Payment_failure);
                        net.lemonsoft.lemonbubble.LemonBubble.showError(AccountActivity.this, promptMessage, 2000);
                    }

                    break;
                }
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_account;
    }

    /**
     * Uses a plain intent with no extras, and initData reads nothing from the bundle.
     */
    public static void start(Context context) {
        Intent in = new Intent(context, AccountActivity.class);
        context.startActivity(in);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // Starts the loading animation and shows the cached gold from App's common data until
        // refreshData replaces it. It also wires the toolbar's right text to the bill detail
        // screen.
        setToolBar(toolbar, getString(R.string.Myaccount));
        animationLayout = (RelativeLayout) findViewById(R.id.rl_animation);
        ImageView iv = (ImageView) findViewById(R.id.iv);
        TextView tvRight = (TextView) findViewById(R.id.base_toolbar_text_right);
        tvRight.setText(R.string.bill_detail);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(v -> onDetailClick(v));
        iv.setBackgroundResource(R.drawable.my_anim);
        animation = (AnimationDrawable) iv.getBackground();
        animation.start();
        animationLayout.setVisibility(View.VISIBLE);
        tvAccountCountGold.setText(App.getCommonData().getUser().getGold());
        // wxApi must exist before any product click, because isWxAvailable and requestWxPay both
        // use it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        userPresenter = new UserPresenter(this);
        // Required for onEventMainThread to receive WXPay events. It is paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);

        rvAccountDiamondProduct.setLayoutManager(new LinearLayoutManager(this));
        rvAccountDiamondProduct.setItemAnimator(new DefaultItemAnimator());
        // Starts on the Alipay list with type 0, matching the initial payType of "200". The list
        // stays empty until refreshData fills it.
        setupAdapter(aliProducts, 0);
        rvAccountDiamondProduct.setAdapter(adapter);
        scrollRecyclerview.smoothScrollTo(0, 20);
    }

    void onDetailClick(View v) {
        AppUtils.trackEvent(mContext, getString(R.string.td_my_count_tv_right_click));
        IncomeAndOutActivity.start(this, true);
    }

    /**
     * Bound to both tab labels. Each click switches the tab and records an analytics event.
     */
    @OnClick({R.id.tv_account_ali, R.id.tv_account_wx})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_account_ali:
                selectTab(0);
                AppUtils.trackEvent(this,getString(R.string.Alipay_to_pay));
                break;
            case R.id.tv_account_wx:
                selectTab(1);
                AppUtils.trackEvent(this,getString(R.string.WeChat_payment));
                break;
        }
    }

    /**
     * Position 0 highlights the Alipay label and underline and shows aliProducts. Any other
     * position highlights WeChat and shows wxProducts. Each call builds a new adapter.
     */
    private void selectTab(int position) {
        if (position == 0) {
            tvAccountAli.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffd602));
            tvAccountWx.setTextColor(ContextCompat.getColor(mContext, R.color.C01));
            lineAccountAli.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffd602));
            lineAccountWx.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

            setupAdapter(aliProducts, 0);
        } else {
            tvAccountAli.setTextColor(ContextCompat.getColor(mContext, R.color.C01));
            tvAccountWx.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffd602));
            lineAccountAli.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            lineAccountWx.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffd602));

            setupAdapter(wxProducts, 1);

        }
    }

    /**
     * Builds a fresh adapter over list and installs it. The click listener captures list and type,
     * so a tap at index code buys list.get(code) through the channel of the tab that built this
     * adapter: type 0 means Alipay and anything else means WeChat.
     */
    private void setupAdapter(final List<DiamondProduct> list, final int type) {
        adapter = new AdapterDiamondProduct(this, list);
        adapter.setItemClickListener(new IntActionListener() {
            @Override
            public void onIntAction(int code) {

                AppUtils.trackEvent(AccountActivity.this,getString(R.string.Official_recharge) +list.get(code).getMoney()+"充值按钮");

                final DiamondProduct selectDiamond = list.get(code);
                String productId = selectDiamond.getId();

                if (type == 0) {
                    payType = "200";
                    // The bubble appears before the network call, and paying lets onResume dismiss
                    // it if the user comes back while it is still up.
                    net.lemonsoft.lemonbubble.LemonBubble.showRoundProgress(AccountActivity.this,getString(R.string.Alipay_is_shaking_hands));
                    paying = true;
                    requestAlipay(productId);
                } else {
                    // The WeChat path stops here with a toast when isWxAvailable fails.
                    // requestWxPay repeats the same check.
                    if (!isWxAvailable()) {
                        showToast(getString(R.string.Please_install_WeChat_first_and_pay_later));
                        return;
                    } else {
                        payType = "100";
                        requestWxPay(productId);
                    }
                }

            }

        });
        rvAccountDiamondProduct.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    /**
     * Gets order details from the server, then runs PayTask.pay on a new thread, because that call
     * blocks until the Alipay flow ends. Its result string reaches handler as message 1.
     */
    private void requestAlipay(String product) {
        userPresenter.buyProduct(product, payType, new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult networkResult) {
                paying = false;
                // Kept in the field so the handler's verification callback can read the order id
                // and money later.
                payInfo = networkResult.getData().getPayInfo();

                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(AccountActivity.this);
                        String version = alipay.getVersion();

                        Log.d("AccountActivity", "run: version-" + version);

                        String result = alipay.pay(payInfo.getPayUrl(), true);

                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        // Posting to the main-thread handler moves result handling off this worker
                        // thread.
                        handler.sendMessage(msg);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();

            }

            @Override
            public void failed(NetworkResult data) {

            }

            @Override
            public void error(Throwable throwable, int i) {
                showToast("网络错误,请检查网络是否连接");
            }
        });
    }

    /**
     * When isWxAvailable holds, this shows a progress bubble and asks the server for prepay
     * details. It copies them into a PayReq and hands that to the WeChat app through sendReq, and
     * the outcome arrives later as a WXPay event. Otherwise it only shows a toast.
     */
    private void requestWxPay(String product) {
        if (isWxAvailable()) {
            net.lemonsoft.lemonbubble.LemonBubble.showRoundProgress(this,getString(R.string.Shaking_hands_with_WeChat));
            paying = true;
            userPresenter.buyProduct(product, payType, new ResultCallback<NetworkResult>() {
                @Override
                public void success(NetworkResult networkResult) {
                    paying = false;
                    payInfo = networkResult.getData().getPayInfo();

                    wxApi.registerApp("YOUR_WX_APP_ID");

                    PayReq payReq = new PayReq();
                    payReq.appId = payInfo.getAppid();
                    payReq.prepayId = payInfo.getPrepayid();
                    payReq.partnerId = payInfo.getPartnerid();
                    payReq.packageValue = payInfo.getPackage();
                    payReq.nonceStr = payInfo.getNoncestr();
                    payReq.timeStamp = payInfo.getTimestamp();
                    payReq.sign = payInfo.getSign();
                    // Saved for onEventMainThread, which sends it to checkWxPayment after the
                    // WeChat app reports back.
                    payOrderId = payInfo.getPayOrderid();

                    wxApi.sendReq(payReq);

                }

                @Override
                public void failed(NetworkResult data) {
                    showToast(getString(R.string.WeChat_payment_failed));
                }

                @Override
                public void error(Throwable throwable, int i) {
                    showToast(getString(R.string.network_error));
                }
            });

        } else {
            showToast(getString(R.string.Please_install_WeChat_first));
        }
    }

    /**
     * Receives the WeChat outcome on the main thread. Code 0 sends payOrderId to checkWxPayment.
     * On server code "1", it records the payment (money "1250" gives 12), reloads data and posts a
     * GoldEvent. Codes -1 and -2, and any other code, only show an error bubble, each with its own
     * message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPay payInfoEvent) {
        paying = false;
        int errorCode = payInfoEvent.getErrorCode();

        switch (errorCode) {
            case 0:
                new NetworkBizImpl(this).checkWxPayment(payOrderId, new ResultCallback<NetworkResult>() {
                    @Override
                    public void success(NetworkResult networkResult) {
                        if ("1".equals(networkResult.getCode())) {
                            TalkingDataAppCpa.onPay(App.getCommonData().getUser().getUserId(), payInfo.getPayOrderid(), Integer.valueOf(payInfo.getMoney()) / 100, "CNY", "weiChatPay");
                            refreshData();
                            net.lemonsoft.lemonbubble.LemonBubble.showRight(AccountActivity.this, getString(R.string.Successful_payment), 2000);
                            EventBus.getDefault().post(new GoldEvent(true));
                        } else {
                            String msg = getString(R.string.Payment_failure);
                            net.lemonsoft.lemonbubble.LemonBubble.showError(AccountActivity.this, msg, 2000);
                        }
                    }

                    @Override
                    public void failed(NetworkResult data) {
                        String msg = getString(R.string.Payment_failure);
                        net.lemonsoft.lemonbubble.LemonBubble.showError(AccountActivity.this, msg, 2000);
                    }

                    @Override
                    public void error(Throwable throwable, int i) {
                        String msg = getString(R.string.Payment_failure);
                        net.lemonsoft.lemonbubble.LemonBubble.showError(AccountActivity.this, msg, 2000);
                    }
                });
                break;
            case -1: {
                String msg = "支付出现异常";
                net.lemonsoft.lemonbubble.LemonBubble.showError(this, msg, 2000);
                break;
            }
            case -2: {
                String msg = "已经取消支付";
                net.lemonsoft.lemonbubble.LemonBubble.showError(this, msg, 2000);
                break;
            }
            default: {
                String msg = "支付失败";
                net.lemonsoft.lemonbubble.LemonBubble.showError(this, msg, 2000);
                break;
            }
        }
    }

    /**
     * WeChat counts as available only when the app is installed and isWXAppSupportAPI also returns
     * true.
     */
    private boolean isWxAvailable() {
        return wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on every return to the screen, so the balance and product lists reload after leaving
     * for a payment app. It is paired with the page-tracking call in onPause, which passes 1 where
     * this one passes 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
        if (paying) {
            net.lemonsoft.lemonbubble.LemonBubble.hide();
            paying = false;
        }
        AppUtils.trackPage(AccountActivity.this,getString(R.string.Official_recharge),0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.trackPage(AccountActivity.this,getString(R.string.Official_recharge),1);
    }

    /**
     * Shows the loading layout and fetches products and user data. On success it updates the gold
     * text, stores the whole response data in App's common data and refills both lists. Failure or
     * error only hides the loading layout.
     */
    private void refreshData() {
        animation.stop();
        animationLayout.setVisibility(View.VISIBLE);
        userPresenter.getPayProducts(new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult networkResult) {
                animation.stop();
                animationLayout.setVisibility(View.GONE);
                String gold = networkResult.getData().getUser().getGold();
                tvAccountCountGold.setText(gold);
                App.setCommonData(networkResult.getData());

                List<DiamondProduct> aliAccount = networkResult.getData().getAliProduct();

                List<DiamondProduct> wxAccount = networkResult.getData().getWxProduct();

                // The lists are replaced only when both are present. If either is null, both keep
                // their previous contents.
                if (aliAccount != null && wxAccount != null) {
                    aliProducts.clear();
                    wxProducts.clear();
                    aliProducts.addAll(aliAccount);
                    wxProducts.addAll(wxAccount);
                }
                // Notifies the currently installed adapter, which was built over one of the two
                // list objects refilled above.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(NetworkResult data) {
                animation.stop();
                animationLayout.setVisibility(View.GONE);
            }

            @Override
            public void error(Throwable throwable, int i) {
                animation.stop();
                animationLayout.setVisibility(View.GONE);
            }
        });
    }
}
