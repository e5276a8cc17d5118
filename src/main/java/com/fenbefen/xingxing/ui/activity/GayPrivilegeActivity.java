/*
 * Shows the current user's privilege status on a button, and lets the user buy the privilege with
 * gold or share the app. Tapping the button while the flag is "0" compares gold with the
 * configured price and opens one of two confirm dialogs. Confirming calls updateGayStatus with "0"
 * and opens AccountActivity, or calls it with "1". A successful reply replaces the app-wide user,
 * updates the button and posts a GayEvent. Sharing hands this class to ShareBase and shows a
 * five-target popup, and results arrive later as ThirdPartyShareEvent.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.GayEvent;
import com.fenbefen.xingxing.event.ThirdPartyShareEvent;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.User;
import com.fenbefen.xingxing.presenter.ShareBase;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.adapter.AdapterPopupShared;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.ui.listener.IntActionListener;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.DateUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GayPrivilegeActivity extends BaseActivity {
    @BindView(R.id.open_gray)
    Button openGray;
    /**
     * Created in initData and used only by updateGayStatus.
     */
    private UserPresenter gayStatusService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration pairs with the unregister in onDestroy; between the two, share results
        // reach this activity through shareGrayEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        gayStatusService = new UserPresenter(mContext);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_gay_privilege;
    }

    @Override
    public void initView() {
        User myUser = App.getInstance().getCurrentUser();
        LogUtils.log("GrayPrivilegeActivity", "initView过期时间状态值:" + App.getInstance().getCurrentUser().getGayOvertime());
        // Flag "0" shows the open prompt and "1" shows the expiry date; any other value, null
        // included, leaves the layout's text. In the "1" case getGayTime must be numeric, or
        // Long.parseLong throws NumberFormatException.
        if ("0".equals(myUser.getGayOvertime())) {//overtime 过期状态
            setOpenGrayText(getString(R.string.openGray));
        } else if ("1".equals(myUser.getGayOvertime())) {
            String time = DateUtils.format("yyyy-MM-dd", Long.parseLong(myUser.getGayTime()));
            setOpenGrayText(time + getString(R.string.Expire));
        }
    }

    public void setOpenGrayText(String openGrayString) {
        openGray.setText(openGrayString);
    }

    @OnClick({R.id.iv_gray_back, R.id.share_gray, R.id.open_gray})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_gray_back:
                finish();
                break;
            case R.id.share_gray:
                AppUtils.trackEvent(this, getString(R.string.Open_Expire));
                // This class is handed to ShareBase here. shareGrayEvent later handles a result
                // only when ShareBase's class names contain this activity's simple name.
                ShareBase.setup(ShareBase.ShareFlavor.GRAY_SHARE, GayPrivilegeActivity.class);
                showSharePopup();
                break;
            case R.id.open_gray:
                AppUtils.trackEvent(this, getString(R.string.Exchange_Click));
                LogUtils.log("GrayPrivilegeActivity", "过期时间状态值:" + App.getInstance().getCurrentUser().getGayOvertime());
                // Only the "0" state opens a dialog; with any other flag the click is tracked and
                // nothing else happens.
                if ("0".equals(App.getInstance().getCurrentUser().getGayOvertime())) {
                    Integer gold = Integer.valueOf(App.getInstance().getCurrentUser().getGold());
                    Integer limitGold = Integer.valueOf(App.getInstance().getSettingGayGold());
                    // Example: gold 50 against a price of 100 opens the low-balance dialog, whose
                    // confirm label is talk_about_sure1. Gold of 100 or 150 opens the cost dialog
                    // labelled gay_sure, and both messages include the price.
                    if (gold < limitGold) {
                        showConfirmDialog(getString(R.string.gay_title), getString(R.string.credit_is_running_low) + limitGold + getString(R.string.Recharge_after_operation), getString(R.string.talk_about_sure1), getString(R.string.gay_want));
                    } else {
                        showConfirmDialog(getString(R.string.gay_title), getString(R.string.Open_WantCost) + limitGold + getString(R.string.Its_valid_for_one_month), getString(R.string.gay_sure), getString(R.string.gay_want));
                    }
                }
                break;
        }
    }


    /**
     * Serves both dialogs. The listeners tell them apart only by comparing the passed labels with
     * string resources, so the two confirm labels must stay distinct for the right branch to run.
     */
    private void showConfirmDialog(String title, String content, final String sure, final String cancel) {
        DialogHelper dialogHelper = new DialogHelper(mContext);
        dialogHelper.showCustomConfirm(
                title,
                content,
                sure,
                cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both callers pass gay_want as the cancel label, so this tracking fires
                        // for either dialog.
                        if (cancel.equals(getString(R.string.gay_want))) {//想一想 点击
                            AppUtils.trackEvent(GayPrivilegeActivity.this, getString(R.string.gay_want_click));
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Low balance: requests status "0" and opens AccountActivity at once,
                        // without waiting for the reply.
                        if (sure.equals(getString(R.string.talk_about_sure1))) {//余额不足 点击确定前往充值
                            updateGayStatus("0");
                            startActivity(new Intent(GayPrivilegeActivity.this, AccountActivity.class));
                            AppUtils.trackEvent(GayPrivilegeActivity.this, getString(R.string.gay_Recharge_Click));
                        }

                        // Enough gold: requests status "1"; the button text changes only when the
                        // reply arrives.
                        if (sure.equals(getString(R.string.gay_sure))) {//余额充足
                            updateGayStatus("1");
                            AppUtils.trackEvent(GayPrivilegeActivity.this, getString(R.string.Exchange_Click));
                        }
                        // This listener dismisses the dialog itself, while the other listener does
                        // not call dismiss.
                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     * Sends status to the server. Failure and error both reset the button to the open prompt,
     * while success stores the returned user.
     */
    public void updateGayStatus(final String status) {
        gayStatusService.setGayPrivilege(status, new ResultCallback() {
            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void error(Throwable e, int code) {
                setOpenGrayText(getString(R.string.openGray));
            }

            public void handleSuccess(NetworkResult networkResult) {
                // The returned user replaces the app-wide one first, so the checks below read the
                // server's values.
                User user = networkResult.getData().getUser();
                App.getInstance().setUser(user);
                // The button and the event change only when an expiry time is present and the flag
                // is "1"; otherwise the earlier text stays. The event carries the button's text
                // and true.
                if (!TextUtils.isEmpty(App.getInstance().getCurrentUser().getGayTime())) {
                    if ("1".equals(App.getInstance().getCurrentUser().getGayOvertime())) {
                        String time = DateUtils.format("yyyy-MM-dd", Long.parseLong(App.getInstance().getCurrentUser().getGayTime()));
                        setOpenGrayText(time + getString(R.string.Expire));
                        EventBus.getDefault().post(new GayEvent(time + getString(R.string.Expire), true));
                    }
                }
                LogUtils.log("GrayPrivilegeActivity", App.getInstance().getCurrentUser().getGayTime());
                LogUtils.log("GrayPrivilegeActivity", "开启:" + App.getInstance().getCurrentUser().getIsGay() + "  过期时间状态值:" + App.getInstance().getCurrentUser().getGayOvertime());
            }

            public void handleFailure(NetworkResult networkResult) {
                setOpenGrayText(getString(R.string.openGray));
            }
        });
    }

    /**
     * 弹出分享popup
     */
    public void showSharePopup() {
        // Focusable plus outside-touchable, with a background drawable set, lets a tap outside the
        // popup or the back key close it.
        final PopupWindow popupWindow = new PopupWindow();
        View popupView = View.inflate(mContext, R.layout.popup_window_crowd, null);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(AppUtils.getColor(R.color.transparent)));
        popupWindow.setAnimationStyle(R.style.pop_anim);
        //取消分享
        TextView tvSharedCancel = (TextView) popupView.findViewById(R.id.tv_popup_shared_cancel);
        tvSharedCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //设置分享平台
        RecyclerView recyclerShared = (RecyclerView) popupView.findViewById(R.id.rv_popup_shared);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        //设置RecyclerView方向
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerShared.setLayoutManager(linearLayoutManager);
        //获取数据源
        int[] resources = new int[]{R.drawable.shared_wx, R.drawable.shared_wx_friend, R.drawable.shared_qq, R.drawable.shared_qzone,
                R.drawable.shared_wb};
        // The icon order defines the positions handled below: 0 and 1 are WeChat, 2 and 3 are QQ,
        // and 4 is Weibo. Reordering the icons requires reordering the switch cases too.
        AdapterPopupShared adapterPopupShared = new AdapterPopupShared(mContext, resources);
        adapterPopupShared.setListener(new IntActionListener() {
            @Override
            public void onIntAction(int position) {
                switch (position) {
                    case 0://微信好友
                        Intent wxIntent = new Intent(mContext, SharedWXActivity.class);
                        wxIntent.putExtra("description", getShareText());
                        // isFriend is true for position 0 and false for position 1, which selects
                        // between the two WeChat targets. Positions 2 and 3 differ only by qqState
                        // and get no share text.
                        wxIntent.putExtra("isFriend", true);
                        startActivity(wxIntent);
                        break;
                    case 1://微信朋友圈
                        Intent wxFriendsIntent = new Intent(mContext, SharedWXActivity.class);
                        wxFriendsIntent.putExtra("description", getShareText());
                        wxFriendsIntent.putExtra("isFriend", false);
                        startActivity(wxFriendsIntent);
                        break;
                    case 2://QQ好友
                        Intent qqFriendsIntent = new Intent(mContext, SharedQQActivity.class);
                        qqFriendsIntent.putExtra("qqState", false);
                        startActivity(qqFriendsIntent);
                        break;
                    case 3://QQ空间
                        Intent zoneIntent = new Intent(mContext, SharedQQActivity.class);
                        zoneIntent.putExtra("qqState", true);
                        startActivity(zoneIntent);
                        break;
                    case 4://微博
                        Intent wbIntent = new Intent(mContext, SharedWeiBoActivity.class);
                        wbIntent.putExtra("text", getShareText());
                        // The Weibo screen gets both the text and the logo image, with flags
                        // marking each as present.
                        wbIntent.putExtra("image_sourceID", R.mipmap.logo);
                        wbIntent.putExtra("hasText", true);
                        wbIntent.putExtra("hasImage", true);
                        wbIntent.putExtra("isEmpty", false);
                        startActivity(wbIntent);
                        break;
                    default:
                        break;
                }
                // Every selection closes the popup, including positions outside 0 to 4, which
                // start nothing.
                popupWindow.dismiss();
            }
        });
        recyclerShared.setAdapter(adapterPopupShared);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * @return 返回分享内容content
     */
    private String getShareText() {
        // A fixed string returned unchanged, used as the WeChat description and the Weibo text.
        return "\u5e94\u7528\u6d4b\u8bd5---\u8fd9\u662f\u4e00\u4e2a\u5f88\u6f02\u4eae\u7684\u5c0f\u72d7\uff0c\u6715\u751a\u662f\u559c\u6b22-_-!!";
    }


    /**
     * Runs on the main thread for every ThirdPartyShareEvent. Events are ignored when ShareBase's
     * class names are null or lack this activity's simple name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareGrayEvent(ThirdPartyShareEvent shareEvent) {
        // 这里要判断 ShareClassNames中有没有这个类，有的话才进行回调
        if (ShareBase.getShareClassNames() == null || !ShareBase.getShareClassNames().contains(getClass().getSimpleName())) {
            return;
        }

        // ShareBase is reset as soon as an event is accepted, before the message is chosen.
        ShareBase.reset();

        String msgString = "";
        // Each of the three known results maps to a toast; any other value leaves msgString empty,
        // and no toast is shown.
        switch (shareEvent.getShareResult()) {
            case SHARE_SUCCESS:
                msgString = getString(R.string.Share_success);
                break;
            case SHARE_FAIL:
                msgString = getString(R.string.Share_failure);
                break;
            case SHARE_CANCEL:
                msgString = getString(R.string.Cancel_share);
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(msgString)) {
            ToastUtils.show(msgString);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering ends the subscription begun in onCreate, so later share events no longer
        // reach this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
