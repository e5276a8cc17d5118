/*
 * Settings screen where the user picks a preferred match gender, links or unlinks phone, QQ,
 * WeChat and Weibo accounts, clears cached files, opens help pages and logs out. Bind state is
 * read from the shared user in App.getCommonData(), whose "1"/"0" flags set both the label text
 * and which unbind dialog appears. Third-party results come back by two routes. QQ and Weibo
 * results arrive through onActivityResult into their SDK handlers, and WeChat's arrives as an
 * EventBus WXBind event. Each route passes the token to the AuthPresenter with a Runnable that
 * marks the label bound. Cache clearing runs on a worker thread and reports back through
 * CacheClearHandler.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.app.PathConstants;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.WXBind;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.presenter.AuthPresenter;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.CacheUtils;
import com.fenbefen.xingxing.utils.LogUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 关于设置的Activity
 */

public class SettingActivity extends BaseActivity {

    @BindView(R.id.base_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_setting_select_sex)
    TextView tvSelectSex;
    @BindView(R.id.tv_setting_memory_cache)
    TextView tvSettingMemoryCache;
    @BindView(R.id.tv_setting_bind_phone)
    TextView phoneTV;
    @BindView(R.id.tv_setting_bind_qq)
    TextView qqTV;
    @BindView(R.id.tv_setting_bind_weChat)
    TextView weChatTV;
    @BindView(R.id.tv_setting_bind_microBlog)
    TextView microBlogTV;

    /**
     * Presenter used for the match-gender update and the logout request.
     */
    private UserPresenter userBiz;
    /**
     * Presenter for binding and unbinding the third-party accounts; every call here passes a
     * Runnable that rewrites the matching label.
     */
    private AuthPresenter thirdPartyBindBiz;
    /**
     * WeChat API handle; bindWeChat uses it to check the install and to send the SendAuth request.
     */
    private IWXAPI wxApi;
    private boolean isLoading = false;
    /**
     * Created in initView; clearCache's worker thread posts its result to this handler, so it must
     * exist before the clear row can be tapped.
     */
    private CacheClearHandler cacheClearHandler;
    private String apkFilePath = PathConstants.multiMediaDir + File.separator + "Xingxing_v1.0_2017-04-23__360_new.apk";
    private Tencent tencent;
    /**
     * One listener instance is shared by tencent.login and the result handling in
     * onActivityResult, so both paths end in QqAuthListener.onComplete.
     */
    private IUiListener qqAuthListener;
    private AuthInfo authInfo;
    /**
     * Built from authInfo; bindWeibo starts authorization with it and onActivityResult feeds it
     * the returned result.
     */
    private SsoHandler ssoHandler;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Presenters and SDK handles are created once here; onClick, the listeners and
        // onActivityResult use them without null checks, except ssoHandler.
        userBiz = new UserPresenter(this);
        thirdPartyBindBiz = new AuthPresenter(this);
        //注册微信
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        //注册EventBus
        EventBus.getDefault().register(this);
        //注册QQ
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        qqAuthListener = new QqAuthListener();
        //注册微博
        authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        ssoHandler = new SsoHandler(this, authInfo);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        setToolBar(toolbar, getString(R.string.Set_up));
        // Labels come from the cached user flags; onResume repeats this so the screen reflects any
        // change made while another screen was open.
        refreshBindStatus();
        showSex(App.getCommonData().getUser().getMatchGender());
        // The cache size text is computed here on the main thread and again by CacheClearHandler
        // after a clear finishes.
        tvSettingMemoryCache.setText(CacheUtils.getTotalCacheSize(this));
        cacheClearHandler = new CacheClearHandler(this);
    }

    private void refreshBindStatus() {
        // An exception from any call, such as a missing user or a phone number too short to mask,
        // is caught here, and the labels after the failing call keep their old text.
        try {
            updateBindView(App.getCommonData().getUser().getIsBindPhone(), phoneTV, true);
            updateBindView(App.getCommonData().getUser().getIsBindQQ(), qqTV, false);
            updateBindView(App.getCommonData().getUser().getIsBindWX(), weChatTV, false);
            updateBindView(App.getCommonData().getUser().getIsBindWB(), microBlogTV, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({
            R.id.rl_setting_sex,
            R.id.rl_setting_phone,
            R.id.rl_setting_weChat,
            R.id.rl_setting_microBlog,
            R.id.rl_setting_qq,
            R.id.tv_setting_blacklist,
            R.id.ll_setting_clear,
            R.id.tv_setting_call_me,
            R.id.tv_setting_common_question,
            R.id.tv_setting_logout
    })
    public void onClick(View v) {
        // The bind rows choose between binding and unbinding by comparing the label text with the
        // Unbound string, not by reading the user flags.
        switch (v.getId()) {
            case R.id.rl_setting_sex: //选择性别
                showSexDialog();
                break;
            case R.id.rl_setting_phone: //手机
                AppUtils.trackEvent(mContext, getString(R.string.Settings_page_PhoneBundle_BUtton));
                if (phoneTV.getText().equals(getString(R.string.Unbound))) {
                    bindPhone(); //去绑定手机
                } else {
                    // Tapping a bound phone row has no unbind path; it only sets phoneTV
                    // non-clickable.
                    phoneTV.setClickable(false);
                }
                break;
            case R.id.rl_setting_weChat: //微信绑定
                //统计微信绑定按钮
                AppUtils.trackEvent(mContext, getString(R.string.Settings_page_WeChat_bind_button));
                if (weChatTV.getText().equals(getString(R.string.Unbound))) {
                    bindWeChat(); //去绑定微信
                } else {
                    //解绑
                    if ("1".equals(App.getCommonData().getUser().getIsBindWX())
                            && "0".equals(App.getCommonData().getUser().getIsBindPhone())
                            && "0".equals(App.getCommonData().getUser().getIsBindQQ())
                            && "0".equals(App.getCommonData().getUser().getIsBindWB())) {
                        // WeChat is the only bound account, so instead of unbinding, the dialog's
                        // confirm button opens PublishBindActivity to link another account.
                        DialogHelper messageHintDialog = new DialogHelper(this);
                        messageHintDialog.showBindConfirm(getString(R.string.Bind_One), new DialogInterface.OnClickListener() {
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
                    } else if ("1".equals(App.getCommonData().getUser().getIsBindWX())
                            && ("1".equals(App.getCommonData().getUser().getIsBindPhone())
                            || "1".equals(App.getCommonData().getUser().getIsBindQQ())
                            || "1".equals(App.getCommonData().getUser().getIsBindWB()))) {
                        // At least one other account is bound, so confirming calls unbindWeChat
                        // and the Runnable resets the label to Unbound. If any flag holds
                        // something other than "0" or "1", neither branch matches and the tap
                        // shows nothing.
                        DialogHelper messageHintDialog = new DialogHelper(this);
                        messageHintDialog.showUnbindConfirm(getString(R.string.Unbind), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                thirdPartyBindBiz.unbindWeChat(new Runnable() {
                                    @Override
                                    public void run() {
                                        weChatTV.setText(R.string.Unbound);
                                        weChatTV.setTextColor(ContextCompat.getColor(mContext, R.color.color_sheet_textColor));
                                    }
                                });
                            }
                        });
                    }
                }
                break;
            case R.id.rl_setting_microBlog://微博绑定
                //统计微博按钮
                AppUtils.trackEvent(mContext, getString(R.string.Micro_blog_bind_button));
                // Same decision as WeChat: Unbound text starts Weibo authorization, otherwise the
                // flags pick the dialog.
                if (microBlogTV.getText().equals(getString(R.string.Unbound))) {
                    bindWeibo(); //去绑定微博
                } else {
                    //解绑
                    if ("1".equals(App.getCommonData().getUser().getIsBindWB())
                            && "0".equals(App.getCommonData().getUser().getIsBindPhone())
                            && "0".equals(App.getCommonData().getUser().getIsBindQQ())
                            && "0".equals(App.getCommonData().getUser().getIsBindWX())) {
                        // Weibo is the sole bound account, so the dialog offers
                        // PublishBindActivity instead of unbinding.
                        DialogHelper messageHintDialog = new DialogHelper(this);
                        messageHintDialog.showBindConfirm(getString(R.string.Bind_One), new DialogInterface.OnClickListener() {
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
                    } else if ("1".equals(App.getCommonData().getUser().getIsBindWB())
                            && ("1".equals(App.getCommonData().getUser().getIsBindPhone())
                            || "1".equals(App.getCommonData().getUser().getIsBindQQ())
                            || "1".equals(App.getCommonData().getUser().getIsBindWX()))) {
                        // Another account is bound, so confirming unbinds Weibo and the Runnable
                        // resets the label.
                        DialogHelper messageHintDialog = new DialogHelper(this);
                        messageHintDialog.showUnbindConfirm(getString(R.string.Unbind), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                thirdPartyBindBiz.unbindWeibo(new Runnable() {
                                    @Override
                                    public void run() {
                                        microBlogTV.setText(R.string.Unbound);
                                        microBlogTV.setTextColor(ContextCompat.getColor(mContext, R.color.color_sheet_textColor));
                                    }
                                });
                            }
                        });
                    }
                }
                break;
            case R.id.rl_setting_qq: //QQ绑定
                // Unlike the other rows, the QQ row records no tracking event.
                if (qqTV.getText().equals(getString(R.string.Unbound))) {
                    // Starts the QQ login; the result returns through onActivityResult to
                    // qqAuthListener, which performs the bind.
                    tencent.login(this, "all", qqAuthListener);
                } else {
                    //解绑
                    if ("1".equals(App.getCommonData().getUser().getIsBindQQ())
                            && "0".equals(App.getCommonData().getUser().getIsBindPhone())
                            && "0".equals(App.getCommonData().getUser().getIsBindWB())
                            && "0".equals(App.getCommonData().getUser().getIsBindWX())) {
                        // QQ is the only bound account, so the dialog offers PublishBindActivity
                        // instead of unbinding.
                        DialogHelper messageHintDialog = new DialogHelper(this);
                        messageHintDialog.showBindConfirm(getString(R.string.Bind_One), new DialogInterface.OnClickListener() {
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
                    } else if ("1".equals(App.getCommonData().getUser().getIsBindQQ())
                            && ("1".equals(App.getCommonData().getUser().getIsBindPhone())
                            || "1".equals(App.getCommonData().getUser().getIsBindWB())
                            || "1".equals(App.getCommonData().getUser().getIsBindWX()))) {
                        // Another account is bound, so confirming unbinds QQ and the Runnable
                        // resets the label.
                        DialogHelper messageHintDialog = new DialogHelper(this);
                        messageHintDialog.showUnbindConfirm(getString(R.string.Unbind), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                thirdPartyBindBiz.unbindQQ(new Runnable() {
                                    @Override
                                    public void run() {
                                        qqTV.setText(R.string.Unbound);
                                        qqTV.setTextColor(ContextCompat.getColor(mContext, R.color.color_sheet_textColor));
                                    }
                                });
                            }
                        });
                    }

                }
                break;
            case R.id.tv_setting_blacklist: //黑名单
                //统计黑名单点击按钮
                AppUtils.trackEvent(mContext, getString(R.string.Settings_page_Black_List_button));
                //跳转到黑名单
                Intent blackListIntent = new Intent(this, BlackListActivity.class);
                startActivity(blackListIntent);
                break;
            case R.id.ll_setting_clear: //清空缓存
                //统计清空缓存按钮
                AppUtils.trackEvent(mContext, getString(R.string.Settings_page_clear_cache_button));
                clearCache();
                break;
            case R.id.tv_setting_call_me: //找我们
                //统计找我们按钮
                AppUtils.trackEvent(mContext, getString(R.string.Seetings_page_Phone_My));
                Intent callMeIntent = new Intent(this, CallMeActivity.class);
                startActivity(callMeIntent);
                break;
            case R.id.tv_setting_common_question: //常见问题
                //统计常见问题按钮
                AppUtils.trackEvent(mContext, getString(R.string.Seetings_page_FAQ_button));
                //跳转到H5页面
                WapActivity.startPage(this,
                        "http://www.helpcenter.example/m/help/",
                        getString(R.string.FAQ));
                break;
            case R.id.tv_setting_logout: //退出登录
                //统计退出登录按钮
                AppUtils.trackEvent(mContext, getString(R.string.Seetings_page_Back_BUtton));
                DialogHelper messageHintDialog = new DialogHelper(this);
                // Cancel only dismisses; confirm records a second tracking event and then calls
                // logout.
                messageHintDialog.showConfirm(getString(R.string.Your_Sure_Back),
                        new DialogInterface.OnClickListener() {// 取消按钮的点击事件
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {// 确定按钮的点击事件
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //统计退出登录按钮
                                AppUtils.trackEvent(mContext, getString(R.string.Seetinfs_Back_ButtonTwo));
                                logout();
                            }
                        });
                break;
        }
    }

    /*
     * 绑定微信
     */
    public void bindWeChat() {
        //判断是否安装了微信,若此手机没有安装微信
        if (!wxApi.isWXAppInstalled()) {
            // Showing this prompt does not end the method; the SendAuth request below is still
            // built and sent after it.
            DialogHelper.showConfirmDialog(mContext, "您还未安装微信,是否马上下载",
                    new DialogInterface.OnClickListener() {
                        //取消按钮的点击事件
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        //确定按钮的点击事件
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //跳转到微信的页面
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("http://weixin.qq.com"));
                            startActivity(intent);
                        }
                    });
        }
        // The response is not read here; binding happens later when a WXBind event carrying a code
        // reaches onEventMainThread.
        SendAuth.Req req = new SendAuth.Req();
        //应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
        req.scope = "snsapi_userinfo";
        req.state = "app_weChat";
        wxApi.sendReq(req);
    }


    //微信绑定回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXBind wxBind) {
        // A null or empty code is ignored, leaving the label unchanged; ThreadMode.MAIN lets the
        // Runnable touch the views directly.
        if (!TextUtils.isEmpty(wxBind.getCode())) {
            thirdPartyBindBiz.bindWeChat(wxBind.getCode(), new Runnable() {
                @Override
                public void run() {
                    weChatTV.setText(R.string.Bound);
                    weChatTV.setTextColor(ContextCompat.getColor(mContext, R.color.b05));
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11101 is passed to the QQ SDK with qqAuthListener; -1 is
        // Activity.RESULT_OK, so cancelled results are dropped.
        if (requestCode == 11101) {
            if (resultCode == -1) {
                tencent.handleResultData(data, qqAuthListener);
            }
        } else if (requestCode == 4) {
            //接受手机号码返回结果
            if (resultCode == -1 && data != null) {
                // Request code 4 is the one bindPhone uses; the returned number is masked like in
                // updateBindView, so "12345678901" shows as "123****8901".
                String result = data.getStringExtra("result");
                if (!TextUtils.isEmpty(result)) {
                    // result.length() minus the length of substring(3) is always 3, so this is the
                    // first three characters; a result shorter than 7 characters throws here.
                    String countTop = result.substring(0, result.length() - result.substring(3).length());
                    String countTop7 = result.substring(7);
                    phoneTV.setText(countTop + "****" + countTop7);
                }
            }
        } else if (ssoHandler != null) {
            // Every other request code goes to the Weibo SSO handler, only on RESULT_OK.
            if (resultCode == -1) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }


    //绑定手机号码
    private void bindPhone() {
        Intent intent = new Intent(this, BindPhoneActivity.class);
        // Request code 4 is matched in onActivityResult to show the new number.
        startActivityForResult(intent, 4);
    }

    /*
     * 更新绑定的信息
     */
    private void updateBindView(String bindInfo, TextView tv, boolean isPhone) {
        // "1" 表示已绑定
        if ("1".equals(bindInfo)) {
            // For the phone row the label shows the stored number with characters 3 to 6 replaced
            // by four asterisks, e.g. "12345678901" becomes "123****8901"; a number under 7
            // characters throws, which refreshBindStatus catches.
            if (isPhone) {
                String phone = App.getCommonData().getUser().getPhone();
                if (!TextUtils.isEmpty(phone)) {
                    String countTop = phone.substring(0, phone.length() - phone.substring(3).length());
                    String countTop7 = phone.substring(7);
                    tv.setText(countTop + "****" + countTop7);
                }
            } else {
                tv.setText(R.string.Bound);
            }
            // Bound rows, the phone included, use color b05 even if the phone text was left
            // unchanged because the number was empty.
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.b05));
        } else {
            tv.setText(R.string.Unbound);
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_sheet_textColor));
        }
    }

    private void bindWeibo() {
        // On success the SDK bundle supplies the token and uid for the server bind; a missing key
        // yields null, which is passed on as is.
        ssoHandler.authorize(new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle bundle) {
                LogUtils.print("SettingActivity", "微博---onComplete---用户授权成功");
                Log.d("SettingActivity", "onComplete---bundle");
                String accessToken = bundle.getString("access_token");
                String uid = bundle.getString("uid");
                thirdPartyBindBiz.bindWeibo(accessToken, uid, new Runnable() {
                    @Override
                    public void run() {
                        microBlogTV.setText(R.string.Bound);
                        microBlogTV.setTextColor(ContextCompat.getColor(mContext, R.color.b05));
                    }
                });
            }


            // Errors and cancel leave the label unchanged and show nothing.
            @Override
            public void onWeiboException(WeiboException e) {

            }

            @Override
            public void onCancel() {

            }
        });
    }


    private void updateGender(final String gender) {
        // On success the app-wide common data is replaced with the response before the label is
        // redrawn from the chosen code.
        userBiz.setMatchGender(gender, new ResultCallback<NetworkResult>() {

            @Override
            public void success(NetworkResult networkResult) {
                App.setCommonData(networkResult.getData());
                showSex(gender);
            }

            // A server-side failure is ignored: no toast, and the label keeps the old value.
            @Override
            public void failed(NetworkResult networkResult) {

            }

            @Override
            public void error(Throwable e, int errorNo) {
                // Only transport errors produce a toast.
                showToast("网络错误,请检查网络是否连接");
            }
        });
    }


    private void showSexDialog() {
        // Item order sets the positions mapped to gender codes in the click listener below.
        String[] stringItems = {getString(R.string.Look_Man), getString(R.string.Look_girl), getString(R.string.Unlimited)};
        final ActionSheetDialog outsideDialog = new ActionSheetDialog(mContext, stringItems, null);
        outsideDialog.lvBgColor(ContextCompat.getColor(mContext, R.color.white));
        outsideDialog.itemTextColor(ContextCompat.getColor(mContext, R.color.color_sheet_textColor));
        outsideDialog.cancelTextColor(ContextCompat.getColor(mContext, R.color.color_SheetDialog));
        outsideDialog.itemTextSize(20.0F);
        outsideDialog.itemHeight(55.0F);
        outsideDialog.cancelTextSize(20.0F);
        outsideDialog.cornerRadius(12.0F);
        outsideDialog.isTitleShow(false).show();
        outsideDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map to codes: 0 to "1", 1 to "2", 2 to "0"; showSex reads the same
                // codes back.
                if (position == 0) {
                    updateGender("1"); //男
                } else if (position == 1) {
                    updateGender("2"); //女
                } else if (position == 2) {
                    updateGender("0"); //不限
                }
                // The sheet is dismissed on every item tap, including a position outside 0 to 2.
                outsideDialog.dismiss();
            }
        });
    }


    private void showSex(String sex) {
        // Any value other than "1" or "2", including null or "0", shows Unlimited.
        if ("1".equals(sex)) { //匹配男
            tvSelectSex.setText(R.string.man);
        } else if ("2".equals(sex)) { //匹配到女
            tvSelectSex.setText(R.string.gilr);
        } else { //不限
            tvSelectSex.setText(R.string.Unlimited);
        }
    }

    //清除缓存
    private void clearCache() {
        // File deletion runs on a new thread so the main thread is not blocked; the result returns
        // through cacheClearHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // state stays -1 if any deletion throws, because the catch swallows the exception
                // and skips the success assignment, so the message is still sent.
                int state = -1;
                try {
                    // The current time is passed as the cutoff to each directory in turn: internal
                    // cache, external cache, files, then the three PathConstants directories.
                    CacheUtils.deleteFilesBefore(getCacheDir(), System.currentTimeMillis());
                    //外部缓存目录需要API 8及以上
                    if (CacheUtils.isSdkAtLeast(8)) {
                        CacheUtils.deleteFilesBefore(getExternalCacheDir(), System.currentTimeMillis());
                    }
                    CacheUtils.deleteFilesBefore(getFilesDir(), System.currentTimeMillis());
                    CacheUtils.deleteFilesBefore(new File(PathConstants.multiMediaDir), System.currentTimeMillis());
                    CacheUtils.deleteFilesBefore(new File(PathConstants.aacDir), System.currentTimeMillis());
                    CacheUtils.deleteFilesBefore(new File(PathConstants.mediaDir), System.currentTimeMillis());
                    state = 1;
                } catch (Exception e) {
                }
                // what=1 is the only case CacheClearHandler handles; arg1 carries 1 for success or
                // -1 for failure.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.arg1 = state;
                cacheClearHandler.sendMessage(msg);
            }
        }).start();
    }

    //退出登录
    private void logout() {
        // Success and error are ignored; only a server failure shows its message as a toast.
        userBiz.logout(new ResultCallback<NetworkResult<Void>>() {
            @Override
            public void success(NetworkResult<Void> result) {
            }

            @Override
            public void failed(NetworkResult<Void> networkResult) {
                showToast(networkResult.getMsg());
            }

            @Override
            public void error(Throwable e, int errorNo) {

            }
        });
        // exitLogin runs right after the request is issued, without waiting for any callback.
        CacheUtils.exitLogin(this);
    }


    @Override
    protected void onResume() {
        // Bind labels are rebuilt on every resume, overwriting any text set directly, such as the
        // masked phone from onActivityResult.
        super.onResume();
        //刷新绑定情况
        refreshBindStatus();
        //监听页面打开
        AppUtils.trackPage(this, getString(R.string.Seetings_page), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //监听页面关闭
        AppUtils.trackPage(this, getString(R.string.Seetings_page), 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so no WXBind events reach this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Static and holding only a weak reference, so a queued message does not keep the activity
     * strongly reachable. It is built without an explicit Looper in initView, so messages run on
     * the thread that created it.
     */
    private static class CacheClearHandler extends Handler {

        WeakReference<SettingActivity> activityRef;

        CacheClearHandler(SettingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    SettingActivity settingActivity = activityRef.get();
                    // arg1 1 refreshes the size text and shows the done toast; any other value
                    // shows the failed toast.
                    if (msg.arg1 == 1) {
                        settingActivity.tvSettingMemoryCache.setText(CacheUtils.getTotalCacheSize(settingActivity));
                        settingActivity.showToast(settingActivity.getString(R.string.Clear_done));
                    } else {
                        settingActivity.showToast(settingActivity.getString(R.string.Clear_failed));
                    }
                    break;
            }
        }
    }

    /**
     * Inner class, so it can use tencent, thirdPartyBindBiz and the QQ label of the enclosing
     * activity.
     */
    private class QqAuthListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            // The SDK result is cast to JSONObject; getString throws JSONException on a missing
            // key, which the catch below logs, and no bind is sent.
            JSONObject jsonObject = (JSONObject) o;
            Log.d("SettingActivity", "onComplete");
            try {
                String openId = jsonObject.getString("openid");
                String accessToken = jsonObject.getString("access_token");
                String expiresIn = jsonObject.getString("expires_in");
                String pf = jsonObject.getString("pf");
                LogUtils.print("SettingActivity", "---openId-" + openId + "---expiresIn-" + expiresIn);
                // openid and token are stored on the Tencent instance before the server bind is
                // requested.
                tencent.setOpenId(openId);
                tencent.setAccessToken(accessToken, expiresIn);
                thirdPartyBindBiz.bindQQ(accessToken, openId, pf, new Runnable() {
                    @Override
                    public void run() {
                        qqTV.setText(R.string.Bound);
                        qqTV.setTextColor(ContextCompat.getColor(mContext, R.color.b05));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Errors and cancel leave the QQ label unchanged and show nothing.
         */
        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    }
}
