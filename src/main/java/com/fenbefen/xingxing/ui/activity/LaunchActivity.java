/*
 * Runs the login screen: an auto-turning carousel of four launch pages with a dot indicator, plus
 * buttons for phone, WeChat, QQ and Weibo login. Every login button first needs a non-empty
 * deviceId, which is filled only after the runtime permission request succeeds. An SDK
 * authorization yields a token or code, and RegisterPresenter sends it to the server together with
 * deviceId. The WeChat code arrives as a WXLogin EventBus event, while QQ and Weibo results come
 * back through onActivityResult into their listeners. A server code of "1" opens MainActivity
 * through goToMain, and "-696" opens InformationActivity through goToInformation, each after a
 * one-second success bubble. The authorizing and qqLoggingIn flags let onResume dismiss a progress
 * bubble that is still open when the user returns without finishing.
 */
package com.fenbefen.xingxing.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.RefreshEvent;
import com.fenbefen.xingxing.event.WXLogin;
import com.fenbefen.xingxing.mode.Data;
import com.fenbefen.xingxing.mode.LaunchData;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.User;
import com.fenbefen.xingxing.presenter.RegisterPresenter;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.ui.widget.LaunchViewPager;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.DateUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.SpUtils;
import com.fenbefen.xingxing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 登录界面
 */

public class LaunchActivity extends BaseActivity {

    /**
     * Carousel content, filled once by initLaunchData. Its size sets the dot count, the modulo in
     * the page listener and the starting item.
     */
    private List<LaunchData> launchPages = new ArrayList<>();

    @BindView(R.id.launch_viewpager)
    LaunchViewPager launchViewPager;

    @BindView(R.id.rb_phone_login)

    ImageView rb_phone_login;
    @BindView(R.id.rb_qq_login)
    ImageView rb_qq_login;
    @BindView(R.id.rb_weixin_login)
    ImageView rb_weixin_login;
    @BindView(R.id.rb_weibo_login)
    ImageView rb_weibo_login;
    @BindView(R.id.tv_register_apply)
    TextView applyTv;
    /**
     * Holds one dot ImageView per page, added by initDots. A dot's child index equals its page
     * index modulo the page count.
     */
    @BindView(R.id.ll_point)
    LinearLayout ll_point;

    /**
     * Time of the last back press that showed the exit toast. It is zero until the first press, so
     * the first press always shows the toast.
     */
    long lastBackPressTime;
    private IWXAPI wxApi;
    /**
     * Server result code of the latest WeChat login. handleSuccess parses it from the string code,
     * and the delayed runnable reads it.
     */
    private int loginCode;
    NetworkResult loginResult;

    @BindView(R.id.rg_login_mode)
    LinearLayout loginModeGroup;

    /**
     * Index of the dot that is currently enabled. It starts at 0 to match the first page chosen in
     * initView.
     */
    private int currentPoint = 0;

    private RegisterPresenter loginBiz;
    /**
     * Set when a WeChat or QQ authorization is launched. It is cleared by that flow's result, or
     * by onResume when no QQ server login is in progress.
     */
    private boolean authorizing;

    /*============================== QQ ==============================*/
    private Tencent tencent;
    private IUiListener qqListener;
    /**
     * Set once the QQ token has arrived and the server login has started, and cleared when the
     * delayed runnable ends. While it is set, onResume leaves the progress bubble alone.
     */
    private boolean qqLoggingIn;
    private UserInfo qqUserInfo;
    /**
     * Avatar URL taken from the QQ profile when the server reports a new account. It is passed to
     * goToInformation as the head image.
     */
    private String qqAvatarUrl;

    /*============================== 微博 ==============================*/
    private AuthInfo weiboAuthInfo;
    /**
     * Drives Weibo SSO authorization. onActivityResult forwards OK results for request codes other
     * than QQ's to this handler.
     */
    private SsoHandler weiboSsoHandler;

    /**
     * Empty until onPermissionResult receives a full grant. onClick refuses every login while it
     * is empty, and each server login call sends it.
     */
    private String deviceId = "";//获取设备id
    /**
     * Device IDs that the server reports for the logged-in user. After a successful login, the
     * cache is cleared when the current deviceId is not among them.
     */
    private List<String> deviceList = new ArrayList<>();

    /**
     * Creates the three SDK clients and the presenter. It also registers this activity with
     * EventBus so that login and refreshEvent receive events; onDestroy undoes that registration.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        wxApi = WXAPIFactory.createWXAPI(LaunchActivity.this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        EventBus.getDefault().register(this);
        loginBiz = new RegisterPresenter(this);

        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        qqListener = new QqLoginListener();

        //微博授权
        weiboAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // The Weibo handler wraps the AuthInfo built above, so the app key, redirect URL and
        // scopes set here apply to every later authorize call.
        weiboSsoHandler = new SsoHandler(this, weiboAuthInfo);

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_launch;
    }

    /**
     * Styles the agreement text, then builds the carousel. initLaunchData must run before initDots
     * and setPages, because both read launchPages. The page listener is attached after the
     * starting item is set, so setting that item does not fire it.
     */
    @Override
    public void initView() {
        String msg = AppUtils.getString2(R.string.Login_representative_agreement);
        LogUtils.log("LaunchActivity", "length" + msg.length());

        SpannableString spannableString = new SpannableString(msg);
        // The string must be at least 19 characters long, because setSpan throws
        // IndexOutOfBoundsException past the end. End indexes are exclusive, so the first span
        // covers characters 0 to 7 and the second covers 9 to 18. Character 8 keeps the TextView's
        // own style.
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.style0), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.style1), 9, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        applyTv.setText(spannableString, TextView.BufferType.SPANNABLE);

        initLaunchData();
        initDots();
        launchViewPager.setPages(this, launchPages);
        launchViewPager.startTurning();
        // The start is a multiple of the page count, so it lands on page index 0. With four pages
        // the start is 40000, and 40000 % 4 = 0, which matches currentPoint 0.
        launchViewPager.setCurrentItem(launchPages.size() * 10000);
        initPageListener();
        // Permissions are requested on every start, and only a full grant fills deviceId.
        this.requestPermissions();
    }

    /**
     * Adds one disabled dot per page with a 20-pixel left margin, then enables the dot at
     * currentPoint. With no pages no dot exists, so the guard skips getChildAt.
     */
    private void initDots() {
        for (int i = 0; i < launchPages.size(); i++) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(R.drawable.launch_dot_selector);
            LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            ivLp.leftMargin = 20;
            iv.setEnabled(false);
            ll_point.addView(iv, ivLp);
        }
        if (launchPages.size() != 0)
            ll_point.getChildAt(currentPoint).setEnabled(true);
    }

    private void initPageListener() {
        launchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the pager's large position to a dot. For example, position 40001 with four
                // pages gives dot 1: dot 1 is enabled, the dot at currentPoint is disabled, and
                // currentPoint becomes 1. A null child means no matching dot, and then nothing
                // changes.
                ImageView iv = (ImageView) ll_point.getChildAt(position % launchPages.size());
                if (iv != null) {
                    iv.setEnabled(true);
                    ll_point.getChildAt(currentPoint).setEnabled(false);
                    currentPoint = position % launchPages.size();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Four pages, each an image with its caption. Their order sets the order of the dots.
     */
    private void initLaunchData() {
        launchPages.add(new LaunchData(R.drawable.launch_one, AppUtils.getString2(R.string.launch_one)));
        launchPages.add(new LaunchData(R.drawable.launch_two, getResources().getString(R.string.launch_two)));
        launchPages.add(new LaunchData(R.drawable.launch_three, AppUtils.getString2(R.string.launch_three)));
        launchPages.add(new LaunchData(R.drawable.launch_four, AppUtils.getString2(R.string.launch_four)));
    }

    /**
     * Every login button is blocked until deviceId is set. An empty value shows a toast and asks
     * for permissions again instead of logging in. Phone login only opens RegisterActivity. WeChat
     * and QQ show a progress bubble and set authorizing before handing off to their SDKs; their
     * results come back later through login and QqLoginListener.
     */
    @OnClick({R.id.rb_phone_login, R.id.rb_weixin_login, R.id.rb_qq_login, R.id.rb_weibo_login})
    public void onClick(View v) {
        if (TextUtils.isEmpty(deviceId)) {
            ToastUtils.show(AppUtils.getString2(R.string.You_need_access_rights));
            requestPermissions();
            return;
        }
        switch (v.getId()) {
            case R.id.rb_phone_login:
                AppUtils.trackEvent(mContext, AppUtils.getString2(R.string.Login_Click));
                Intent intent = new Intent(this, RegisterActivity.class);
                this.startActivity(intent);
                break;
            case R.id.rb_weixin_login:
                AppUtils.trackEvent(mContext, AppUtils.getString2(R.string.WeChat_authorized_click));
                loginWeixin(mContext, wxApi);
                break;
            case R.id.rb_qq_login:
                AppUtils.trackEvent(mContext, AppUtils.getString2(R.string.QQ_authorization_click));
                LemonBubble.showRoundProgress(LaunchActivity.this, AppUtils.getString2(R.string.Shaking_hands_with_QQ));
                authorizing = true;
                // The QQ SDK returns its result through onActivityResult, which passes it on to
                // qqListener.
                tencent.login(LaunchActivity.this, "all", qqListener);
                break;
            case R.id.rb_weibo_login:
                AppUtils.trackEvent(mContext, AppUtils.getString2(R.string.Micro_blog_authorized_click));
                // Weibo sets no authorizing flag, so onResume never hides a bubble on its behalf.
                // Its bubble is shown only after the token comes back.
                weiboSsoHandler.authorize(new WeiboAuthListener() {
                    @Override
                    public void onComplete(Bundle bundle) {
                        LogUtils.log("LaunchActivity", "微博---onComplete---用户授权成功");

                        Log.d("LaunchActivity", "onComplete---bundle-" + bundle.keySet());
                        // Weibo delivers the token under access_token and the account id under
                        // uid. The uid is sent to the server as the open id.
                        String accessToken = bundle.getString("access_token");
                        String openId = bundle.getString("uid");
                        LemonBubble.showRoundProgress(mContext, AppUtils.getString2(R.string.In_authorization));
                        LogUtils.log("login", "==========" + deviceId);
                        loginBiz.loginWithWeibo(openId, accessToken, deviceId, new ResultCallback() {
                            @Override
                            public void success(Object obj) {
                                handleSuccess((NetworkResult) obj);
                            }

                            @Override
                            public void failed(Object obj) {
                                handleFailure((NetworkResult) obj);
                            }

                            @Override
                            public void error(Throwable throwable, int code) {
                                LemonBubble.hide();
                                showToast("网络错误,请检查网络是否连接");
                            }

                            public void handleSuccess(final NetworkResult networkResult) {
                                LemonBubble.showRight(mContext, AppUtils.getString2(R.string.License_success));
                                // Delays navigation by one second so the success bubble stays
                                // visible. The bubble is hidden at the end of the runnable
                                // whatever the code; any code other than "-696" or "1" only hides
                                // it.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if ("-696".equals(networkResult.getCode())) {
                                            // "3" marks Weibo as the source, so goToInformation
                                            // takes the avatar from the server data.
                                            goToInformation(networkResult, "3", null);
                                        } else if ("1".equals(networkResult.getCode())) {
                                            Data data = networkResult.getData();
                                            TalkingDataAppCpa.onLogin(data.getUser().getUserId());
                                            List<String> dList = data.getUser().getDeviceList();
                                            if (dList != null && dList.size() > 0) {
                                                deviceList.addAll(dList);
                                            }
                                            // goToMain finishes the activity, but the rest of this
                                            // runnable still runs. The device check and cache
                                            // clear therefore happen after MainActivity has been
                                            // started.
                                            goToMain(data);
                                            //deviceList存储的是所有与此账号相关的机器ID,需要判断是否存储了这次登录的deviceId,deviceId存在则不需要清理缓存,否则需要清理掉缓存
                                            if (deviceList != null && deviceList.size() > 0 && !deviceList.contains(deviceId)) {
                                                LogUtils.log("login", "=====clearbase=====");
                                                App.getInstance().clearCache("clear_msg");
                                            }
                                        }
                                        LemonBubble.hide();
                                    }
                                }, 1000);
                            }

                            // A server-side failure only logs and hides the bubble. Unlike a
                            // network error, it shows no toast.
                            public void handleFailure(NetworkResult networkResult) {
                                LogUtils.log("LaunchActivity", "onComplete---failed-" + networkResult.getMsg());
                                LemonBubble.hide();
                            }
                        });
                    }

                    @Override
                    public void onWeiboException(WeiboException e) {
                        showToast("微博授权失败");
                    }

                    @Override
                    public void onCancel() {
                        showToast("微博授权失败");
                    }
                });
                break;
            default:
        }
    }

    /**
     * Opens the agreement page bundled in app assets in WapActivity, titled with the user
     * agreement string.
     */
    @OnClick(R.id.tv_register_apply)
    public void applyClick(View view) {
        AppUtils.trackEvent(mContext, AppUtils.getString2(R.string.Gorilla_service_clause));
        WapActivity.startPage(mContext, "file:///android_asset/xingxing_agreement.html", getString(R.string.User_agreement));
    }

    /**
     * 微信登陆授权
     */
    public void loginWeixin(Context context, IWXAPI api) {
        // When WeChat is not installed, no request is sent and authorizing is left unchanged. The
        // confirm dialog's first listener only dismisses it; the second opens the WeChat site in a
        // browser through ACTION_VIEW.
        if (!api.isWXAppInstalled()) {
            DialogHelper.showConfirmDialog(mContext, "您还未安装微信,是否马上下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://weixin.qq.com"));
                    startActivity(intent);
                }
            });
        } else {
            // The auth request asks for the user-info scope. The resulting code reaches this
            // activity later as a WXLogin event, which login handles.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "app_wxLogin";
            LemonBubble.showRoundProgress(mContext, AppUtils.getString2(R.string.Shaking_hands_with_WeChat));
            authorizing = true;
            api.sendReq(req);
        }
    }

    /**
     * 微信登陆回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(final WXLogin event) {
        // Runs on the main thread for each WXLogin event. authorizing is cleared first, so a later
        // onResume leaves any bubble alone. An empty code starts no server login.
        authorizing = false;
        String code = event.getCode();
        if (!code.isEmpty()) {
            LemonBubble.showRoundProgress(mContext, AppUtils.getString2(R.string.In_authorization));
            LogUtils.log("login", "==========" + deviceId);
            loginBiz.loginWithWechat(code, deviceId, new ResultCallback() {
                @Override
                public void success(Object obj) {
                    handleSuccess((NetworkResult) obj);
                }

                @Override
                public void failed(Object obj) {
                    handleFailure((NetworkResult) obj);

                }

                @Override
                public void error(Throwable throwable, int code) {
                    LemonBubble.hide();
                    showToast("网络错误,请检查网络是否连接");
                }

                public void handleSuccess(final NetworkResult networkResult) {

                    // The code must be a decimal integer string; Integer.valueOf throws
                    // NumberFormatException for anything else, before the success bubble appears.
                    // For example, "-696" becomes -696, which the delayed runnable compares as an
                    // int.
                    loginCode = Integer.valueOf(networkResult.getCode());
                    Log.d("LaunchActivity", "授权成功" + loginCode);
                    LemonBubble.showRight(mContext, AppUtils.getString2(R.string.License_success));
                    loginResult = networkResult;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (loginCode == -696) {//如果是第一次登录的话(未完善信息)
                                showToast("授权成功");
                                // "1" marks WeChat as the source, so InformationActivity gets the
                                // avatar from the server data rather than from a passed URL.
                                goToInformation(networkResult, "1", null);
                            } else if (loginCode == 1) {
                                showToast("登录成功");
                                Data data = networkResult.getData();
                                TalkingDataAppCpa.onLogin(data.getUser().getUserId());
                                List<String> dList = data.getUser().getDeviceList();
                                if (dList != null && dList.size() > 0) {
                                    deviceList.addAll(dList);
                                }
                                // As in the Weibo path, the device check runs after goToMain has
                                // already finished this activity.
                                goToMain(data);
                                //deviceList存储的是所有与此账号相关的机器ID,需要判断是否存储了这次登录的deviceId,deviceId存在则不需要清理缓存,否则需要清理掉缓存
                                if (deviceList != null && deviceList.size() > 0 && !deviceList.contains(deviceId)) {
                                    LogUtils.log("login", "=====clearbase=====");
                                    App.getInstance().clearCache("clear_msg");
                                }
                            }
                            LemonBubble.hide();
                        }
                    }, 1000);

                }

                // A server failure hides the bubble and logs the message, without a toast.
                public void handleFailure(NetworkResult networkResult) {
                    LemonBubble.hide();
                    Log.d("LaunchActivity", "授权失败" + networkResult.getMsg());
                }

            });
        }
    }

    /**
     * Two presses within 2000 ms exit. Any other press shows the toast and records its time. For
     * example, presses at 10000 and 11500 ms exit, while presses at 10000 and 12500 ms show the
     * toast again.
     */
    @Override
    public void onBackPressed() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastBackPressTime > 2000) {
            showToast("再按一次退出猩猩同盟");
            lastBackPressTime = nowTime;
        } else {
            // The activity is removed from App's list before it finishes.
            App.getInstance().removeActivity(this);
            this.finish();
            super.onBackPressed();
        }
    }

    /**
     * Finishes this screen when a RefreshEvent with flag 1 is posted. The isFinishing check keeps
     * finish from being called on an activity that is already finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent refreshEvent) {
        if (refreshEvent.getFlag() == 1)
        {
            if (!mContext.isFinishing()) {
                this.finish();
            }
        }
    }

    /**
     * Unregistering pairs with the register call in initData, so this activity receives no events
     * once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the QQ SDK's login result, which onActivityResult forwards. On success it stores
     * the token in the Tencent instance, because the later profile request for new accounts reads
     * it through getQQToken.
     */
    private class QqLoginListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            JSONObject result = (JSONObject) o;
            if (o != null) {
                Log.d("LaunchActivity", "onComplete: o" + result.names());
                try {
                    // getString throws JSONException when a key is missing. The catch below then
                    // only prints the stack trace, so no server login starts.
                    String openId = result.getString("openid");
                    String accessToken = result.getString("access_token");
                    String expiresIn = result.getString("expires_in");
                    String pf = result.getString("pf");
                    LogUtils.log("LaunchActivity", "---openId-" + openId + "---expiresIn-" + expiresIn);
                    tencent.setOpenId(openId);
                    tencent.setAccessToken(accessToken, expiresIn);
                    // From here until the delayed runnable ends, onResume keeps the progress
                    // bubble visible.
                    qqLoggingIn = true;
                    LemonBubble.showRoundProgress(mContext, AppUtils.getString2(R.string.Authorizing_Please));
                    LogUtils.log("login", "==========" + deviceId);
                    loginBiz.loginWithQq(openId, accessToken, pf, deviceId, new ResultCallback() {
                        @Override
                        public void success(Object obj) {
                            handleSuccess((NetworkResult) obj);
                        }

                        @Override
                        public void failed(Object obj) {
                            handleFailure((NetworkResult) obj);
                        }

                        @Override
                        public void error(Throwable throwable, int code) {
                            LogUtils.log("LaunchActivity", "QQ授权登录 error code" + code);
                            LemonBubble.hide();
                            showToast("QQ授权登录失败~");
                        }

                        public void handleSuccess(final NetworkResult networkResult) {
                            LogUtils.log("LaunchActivity", "QQ授权登录成功");
                            LemonBubble.showRight(mContext, AppUtils.getString2(R.string.License_success_s));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if ("-696".equals(networkResult.getCode())) {
                                        // For a new account, the QQ profile is fetched to get the
                                        // avatar. goToInformation runs only when that request
                                        // completes with a figureurl_qq_2 field, so an error or
                                        // cancel leaves the user on this screen.
                                        qqUserInfo = new UserInfo(mContext, tencent.getQQToken());
                                        qqUserInfo.getUserInfo(new IUiListener() {
                                            @Override
                                            public void onComplete(Object o) {
                                                JSONObject response = (JSONObject) o;
                                                try {
                                                    qqAvatarUrl = response.getString("figureurl_qq_2");
                                                    LogUtils.log("LaunchActivity", "figureurl_qq_2==>" + qqAvatarUrl);
                                                    goToInformation(networkResult, "2", qqAvatarUrl);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onError(UiError uiError) {
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                                    } else if ("1".equals(networkResult.getCode())) {
                                        Data data = networkResult.getData();
                                        TalkingDataAppCpa.onLogin(data.getUser().getUserId());
                                        List<String> dList = networkResult.getData().getUser().getDeviceList();
                                        if (dList != null && dList.size() > 0) {
                                            deviceList.addAll(dList);
                                        }
                                        goToMain(data);
                                        //deviceList存储的是所有与此账号相关的机器ID,需要判断是否存储了这次登录的deviceId,deviceId存在则不需要清理缓存,否则需要清理掉缓存
                                        if (deviceList != null && deviceList.size() > 0 && !deviceList.contains(deviceId)) {
                                            LogUtils.log("login", "=====clearbase=====");
                                            App.getInstance().clearCache("clear_msg");
                                        }
                                    }
                                    // These lines run right after getUserInfo is issued, not after
                                    // it answers. The bubble is therefore hidden and qqLoggingIn
                                    // cleared while the profile request may still be pending.
                                    LemonBubble.hide();
                                    qqLoggingIn = false;
                                }
                            }, 1000);
                        }

                        // Unlike the WeChat and Weibo paths, a QQ server failure also shows a
                        // toast.
                        public void handleFailure(final NetworkResult networkResult) {
                            LogUtils.log("LaunchActivity", "QQ授权登录 failed" + networkResult.getMsg());
                            LemonBubble.hide();
                            showToast("QQ授权登录失败~");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * An SDK error or cancel only hides the bubble and clears authorizing. qqLoggingIn is
         * still false here, because it is set only after a successful token parse.
         */
        @Override
        public void onError(UiError uiError) {
            LogUtils.log("LaunchActivity", "QQ授权-onError" + uiError.errorMessage);
            LemonBubble.hide();
            authorizing = false;
        }

        @Override
        public void onCancel() {
            LogUtils.log("LaunchActivity", "QQ授权-onCancel");
            LemonBubble.hide();
            authorizing = false;
        }

    }

    /**
     * Routes each activity result to the SDK that started it. QQ results are handed over only when
     * they are OK, and any other request code with RESULT_OK goes to the Weibo handler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11101: QQ login request code
        if (requestCode == 11101) {
            if (resultCode == Activity.RESULT_OK) {
                tencent.handleResultData(data, qqListener);
            }
        } else if (weiboSsoHandler != null && resultCode == Activity.RESULT_OK) {
            weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private void goToMain(Data obj) {
        // Global state is set before MainActivity starts: sessionState, common data and the
        // persisted login flag.
        App.sessionState = 1;
        Intent intent = new Intent(this, MainActivity.class);
        App.setCommonData(obj);
        User user = obj.getUser();
        SpUtils.put("loginState", true);
        // The account and password extras come from the User inside the server data, so Data must
        // carry a non-null User here.
        intent.putExtra("wyAccount", user.getWyUser());
        intent.putExtra("wyPwd", user.getWyPwd());
        startActivity(intent);
        finish();
    }

    /**
     * Opens InformationActivity for a first login, passing preUID plus the nickname, gender and
     * avatar from the server data. Only QQ (type "2") supplies the avatar through url; the other
     * types ignore url and use the server avatar. Unlike goToMain, this leaves the activity open.
     */
    private void goToInformation(NetworkResult networkResult, String user_type, @Nullable String url) {
        Data data = networkResult.getData();//  user_type 1-微信  2-qq  3-微博
        String preUID = data.getPreUID();
        LogUtils.log("LaunchActivity", "---success and uid:" + preUID);
        Intent intent = new Intent(this, InformationActivity.class);
        intent.putExtra("preUID", preUID);
        intent.putExtra("user_type", user_type);
        String headUrl;
        if ("2".equals(user_type)) {
            headUrl = url;
        } else {
            headUrl = data.getAvator();
        }
        intent.putExtra("user_avator", headUrl);
        intent.putExtra("user_nickName", data.getNickName());
        intent.putExtra("user_gender", data.getGender());
        LogUtils.log("LaunchActivity", "头像==>" + url + " ,昵称==>" + data.getNickName() + " ,性别==>"
                + data.getGender());
        startActivity(intent);
    }

    /**
     * When authorizing is still set on return to this screen, the handoff's bubble is hidden and
     * the flag cleared. While qqLoggingIn is true, the QQ server login keeps its bubble.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (authorizing && !qqLoggingIn) {
            LemonBubble.hide();
            authorizing = false;
        }
        if (launchViewPager != null) {
            launchViewPager.resumeTurning();
        }
        // This page-tracking call, with last argument 0, pairs with the call in onPause, which
        // passes 1.
        AppUtils.trackPage(this, AppUtils.getString2(R.string.Registration_page), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (launchViewPager != null) {
            launchViewPager.onDetachedFromWindow();
        }
        AppUtils.trackPage(this, AppUtils.getString2(R.string.Registration_page), 1);
    }

    /**
     * Asks for storage, camera, microphone, phone state and both location permissions at once.
     * RxPermissions emits a single true only when all of them are granted.
     */
    public void requestPermissions() {
        // 申请运行时权限
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(this::onPermissionResult);
    }

    /**
     * Only a full grant reads the device ID. A denial leaves deviceId unchanged, so the login
     * buttons keep prompting while it is still empty.
     */
    void onPermissionResult(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            deviceId = DateUtils.getDeviceId(this);
            LogUtils.log("LaunchActivity", "存储-相机-麦克风-手机机状态---权限开启成功");
        }
    }
}
