/*
 * Hosts a one-to-one chat screen. start() packs the contact account, customization and optional
 * anchor message into the intent, and fragment() passes those same extras to a MessageFragment
 * marked as a P2P session. The title shows the contact's nickname cut to eight characters, and the
 * subtitle shows the online state when that feature is enabled. onCreate registers the user info,
 * friend data, notification and online-state observers, and onDestroy removes them by calling the
 * same methods with false. A report icon opens an action sheet to follow, report or block the
 * contact through network calls, and custom notifications for this session are shown as toasts
 * while the screen is resumed.
 */
package uikit.session.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.im.AccountId;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.SensorUtils;
import com.fenbefen.xingxing.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Set;

import uikit.NimUIKit;
import uikit.OnlineStateChangeListener;
import uikit.cache.FriendDataCache;
import uikit.model.ToolBarOptions;
import uikit.session.SessionCustomization;
import uikit.session.fragment.MessageFragment;
import uikit.uinfo.UserInfoHelper;
import uikit.uinfo.UserInfoObservable;

/**
 * 单聊界面
 */
public class P2PMessageActivity extends BaseMessageActivity {

    /**
     * Title view for the contact's nickname, filled in onCreate and again in requestBuddyInfo.
     */
    private TextView tvTitlt;
    private ImageView ivReport;
    /**
     * Kept from fragment() so onBackPressed can forward the key event to it; it is null until
     * fragment() runs.
     */
    private MessageFragment fragment;

    /**
     * The extras use the keys account, customization and anchor, and anchor is added only when
     * non-null. SINGLE_TOP with CLEAR_TOP reuses an instance of this screen already in the task
     * and clears the activities stacked above it, so a second chat screen is not opened.
     */
    public static void start(Context context, String contactId, SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, P2PMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Created lazily once in registerUserInfoObserver and then reused, so the unregister call
     * removes the same instance that was registered.
     */
    private UserInfoObservable.UserInfoObserver uinfoObserver;
    /**
     * True from onResume until onStop; showCommandMessage drops notifications while it is false.
     */
    private boolean isResume = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order of setup: the online-state subtitle, the observer and listener registrations, then
        // the views. Each registration here is undone in onDestroy by the same method called with
        // false.
        displayOnlineState();
        registerObservers(true);
        registerOnlineStateChangeListener(true);
        tvTitlt = (TextView) findViewById(R.id.tv_title);
        ivReport = (ImageView) findViewById(R.id.iv_report);
        // The title is set only when the SDK has cached user info for sessionId; otherwise it
        // stays unchanged until the user info observer calls requestBuddyInfo. A name longer than
        // eight characters is cut, so a ten-character ABCDEFGHIJ shows as ABCDEFGH..., while an
        // eight-character name is shown whole.
        if (NIMClient.getService(UserService.class).getUserInfo(sessionId) != null) {
            String nick = NIMClient.getService(UserService.class).getUserInfo(sessionId).getName();
            if (nick.length() > 8) {
                String substring = nick.substring(0, 8);
                tvTitlt.setText(String.format("%s...", substring));
            } else {
                tvTitlt.setText(nick);
            }
        }
        ivReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setReportListener(P2PMessageActivity.this, sessionId);
            }
        });
    }

    /**
     * 菜单半蒙版给ActionSheetDialog的弹出
     */
    private void setReportListener(final Context context, final String userId) {
        // These labels are also the switch keys in commonReport, so any change to a label here
        // must be made there too.
        String[] stringItems = {"关注", "举报", "拉黑"};
        final ActionSheetDialog outsideDialog = new ActionSheetDialog(context, stringItems, null);
        outsideDialog.itemTextColor(ContextCompat.getColor(context, R.color.color_sheet_textColor));
        outsideDialog.cancelTextColor(ContextCompat.getColor(context, R.color.color_SheetDialog));
        outsideDialog.itemTextSize(20f);
        outsideDialog.itemHeight(55f);
        outsideDialog.cancelTextSize(20f);
        outsideDialog.cornerRadius(12f);
        // Shown without a title; commonReport attaches the click handler right after.
        outsideDialog.isTitleShow(false).show();
        commonReport(context, stringItems, userId, outsideDialog);
    }


    /**
     * Dispatches on the label of the tapped item, not on its position, and dismisses the outer
     * sheet after any choice. Only the block path closes the screen, and only when context is a
     * P2PMessageActivity.
     */
    private static void commonReport(final Context context, final String[] stringItems, final String userId, final ActionSheetDialog outsideDialog) {
        outsideDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (stringItems[position]) {
                    case "关注":
                        SensorUtils.track(context, context.getString(R.string.Message_focus_btn_click));
                        new NetworkBizImpl(context).focusUser(userId, new ResultCallback<NetworkResult>() {
                            @Override
                            public void success(NetworkResult networkResult) {
                                ToastUtils.show("已关注");
                            }

                            @Override
                            public void failed(NetworkResult networkResult) {
                                LogUtils.log("session", "-----failed------" + networkResult.getCode() + "====" + networkResult.getErrMsg() + "----" + networkResult.getMsg());
                                // Only code -788, the duplicate-follow case, gets a toast for the
                                // user; any other failure is only logged.
                                if (networkResult.getCode().equals("-788")) {
                                    ToastUtils.show("不能重复关注");
                                }
                            }

                            @Override
                            public void error(Throwable t, int code) {
                                LogUtils.log("session", "------error-----==" + code);
                            }
                        });
                        break;
                    case "举报":
                        SensorUtils.track(context, context.getString(R.string.Message_report_btn_click));
                        // The label of the chosen reason is itself sent as the complaint text to
                        // reportUserComplaint, so these strings reach the server.
                        final String stringItems1[] = {"头像、资料作假", "骚扰广告", "诈骗/托", "色情低俗", "其它"};
                        final ActionSheetDialog dialog = new ActionSheetDialog(context, stringItems1, null);
                        dialog.itemTextColor(ContextCompat.getColor(context, R.color.color_sheet_textColor));
                        dialog.cancelTextColor(ContextCompat.getColor(context, R.color.color_SheetDialog));
                        dialog.itemTextSize(20f);
                        dialog.itemHeight(55f);
                        dialog.cancelTextSize(20f);
                        dialog.cornerRadius(12f);
                        dialog.title("举报该用户\r\n \r\n请告诉我们举报原因，帮助我们让'小鹿'变得更好。").titleTextSize_SP(13f).titleHeight(80f).show();
                        dialog.setOnOperItemClickL(new OnOperItemClickL() {
                            String stringItem = null;
                            @Override
                            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                stringItem = stringItems1[position];
                                new NetworkBizImpl(context).reportUserComplaint(userId, stringItem, new ResultCallback<NetworkResult>() {
                                    @Override
                                    public void success(NetworkResult networkResult) {
                                        ToastUtils.show("举报成功");
                                    }

                                    @Override
                                    public void failed(NetworkResult result) {
                                        Toast.makeText(context, "举报失败" + result.getMsg(), Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void error(Throwable t, int code) {
                                        Toast.makeText(context, "网络错误,请检查网络是否连接", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // The reason sheet closes as soon as the request starts; it does
                                // not wait for the result.
                                dialog.dismiss();
                            }
                        });
                        break;
                    case "拉黑":
                        SensorUtils.track(context, context.getString(R.string.Message_black_btn_click));
                        DialogHelper dialogHelper = new DialogHelper(context);
                        // Blocking needs a second confirmation: blockUser runs only when this
                        // dialog's click listener fires.
                        dialogHelper.showCancelableConfirm("拉黑后将不会收到对方的邀请，可在\"设置->黑名单\"中解除。是否确认？",
                                new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        new NetworkBizImpl(context).blockUser(userId, new ResultCallback<NetworkResult>() {
                                            @Override
                                            public void success(NetworkResult networkResult) {
                                                ToastUtils.show("拉黑成功");
                                                // Posts the blocked account on the default EventBus
                                                // so that subscribers elsewhere learn of the block.
                                                EventBus.getDefault().post(new AccountId(userId));
                                                if (context instanceof P2PMessageActivity) {
                                                    // Finishing is delayed by 2000 ms, so the success
                                                    // toast is visible before the chat closes.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ((P2PMessageActivity) context).finish();
                                                        }
                                                    }, 2000);
                                                }
                                            }

                                            @Override
                                            public void failed(NetworkResult result) {
                                                Toast.makeText(context, "拉黑失败", Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void error(Throwable t, int code) {
                                                Toast.makeText(context, "网络错误,请检查网络是否连接", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                });
                        break;
                }
                // Runs for every item, so the outer sheet is already gone while the reason sheet
                // or the block confirmation is shown.
                outsideDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Mirrors onCreate: the same methods called with false remove each observer and listener
        // registered there.
        super.onDestroy();
        registerObservers(false);
        registerOnlineStateChangeListener(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResume = false;
    }

    /**
     * Repeats the lookup and the eight-character cut from onCreate; it runs when the user info
     * observer reports a change for this contact.
     */
    private void requestBuddyInfo() {
        if (NIMClient.getService(UserService.class).getUserInfo(sessionId) != null) {
            String name = NIMClient.getService(UserService.class).getUserInfo(sessionId).getName();
            if (name.length() > 8) {
                String substring = name.substring(0, 8);
                tvTitlt.setText(String.format("%s...", substring));
            } else {
                tvTitlt.setText(name);
            }
        }
    }

    /**
     * One flag drives all three registrations (user info, friend data and custom notifications),
     * so registering and removing stay paired.
     */
    private void registerObservers(boolean register) {
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
    }

    /**
     * Each callback ignores the account list and resets the activity title through setTitle with
     * the full cached name. This applies no eight-character cut and does not touch the tv_title
     * view.
     */
    FriendDataCache.FriendDataChangedObserver friendDataChangedObserver = new FriendDataCache.FriendDataChangedObserver() {

        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            if (NIMClient.getService(UserService.class).getUserInfo(sessionId) != null) {
                setTitle(NIMClient.getService(UserService.class).getUserInfo(sessionId).getName());
            }
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            if (NIMClient.getService(UserService.class).getUserInfo(sessionId) != null) {
                setTitle(NIMClient.getService(UserService.class).getUserInfo(sessionId).getName());
            }
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            if (NIMClient.getService(UserService.class).getUserInfo(sessionId) != null) {
                setTitle(NIMClient.getService(UserService.class).getUserInfo(sessionId).getName());
            }
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            if (NIMClient.getService(UserService.class).getUserInfo(sessionId) != null) {
                setTitle(NIMClient.getService(UserService.class).getUserInfo(sessionId).getName());
            }
        }
    };

    private void registerOnlineStateChangeListener(boolean register) {
        // When online state is disabled, both adding and removing do nothing, which matches
        // displayOnlineState.
        if (!NimUIKit.enableOnlineState()) {
            return;
        }

        if (register) {
            NimUIKit.addOnlineStateChangeListeners(onlineStateChangeListener);
        } else {
            NimUIKit.removeOnlineStateChangeListeners(onlineStateChangeListener);
        }
    }

    /**
     * The subtitle is refreshed only when the changed set includes this chat's contact.
     */
    OnlineStateChangeListener onlineStateChangeListener = new OnlineStateChangeListener() {
        @Override
        public void onlineStateChange(Set<String> accounts) {
            // 更新 P2P 对方的状态
            if (accounts.contains(sessionId)) {
                displayOnlineState();
            }
        }
    };

    private void displayOnlineState() {
        if (!NimUIKit.enableOnlineState()) {
            return;
        }
        // The subtitle text comes from the kit's configured content provider for sessionId.
        String detailContent = NimUIKit.getOnlineStateContentProvider().getDetailDisplay(sessionId);
        setSubTitle(detailContent);
    }

    private void registerUserInfoObserver() {
        if (uinfoObserver == null) {
            uinfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    if (accounts.contains(sessionId)) {
                        requestBuddyInfo();
                    }
                }
            };
        }

        // Registers on every call; unregisterUserInfoObserver removes it in onDestroy.
        UserInfoHelper.registerObserver(uinfoObserver);
    }

    private void unregisterUserInfoObserver() {
        if (uinfoObserver != null) {
            UserInfoHelper.unregisterObserver(uinfoObserver);
        }
    }

    /**
     * 命令消息接收观察者
     */
    Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            // Drops notifications from other sessions, and drops any that are not P2P even when
            // the session id matches.
            if (!sessionId.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }

            showCommandMessage(message);
        }
    };

    protected void showCommandMessage(CustomNotification message) {
        // A notification that arrives while the screen is not resumed is discarded, not queued.
        if (!isResume) {
            return;
        }

        String content = message.getContent();
        try {
            // The content is parsed as a JSON object, and id 1 shows the typing hint. getIntValue
            // gives 0 for a missing id, so both {"id":2} and {} show the raw content toast. Any
            // exception, such as content that is not JSON, is swallowed and nothing is shown.
            JSONObject json = JSON.parseObject(content);
            int id = json.getIntValue("id");
            if (id == 1) {
                Toast.makeText(this, "对方正在输入...", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "command: " + content, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    protected MessageFragment fragment() {
        // Reuses the launch extras from start() as the fragment's arguments and adds type P2P, so
        // the fragment receives account, customization and anchor.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_message_activity;
    }

    @Override
    protected void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Clears the toolbar's own title; the nickname is shown in tv_title instead.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The navigation icon and up handling are set only when the default ToolBarOptions call
        // for them, and each tap is also tracked as a back-button event.
        if (options.isNeedNavigate) {
            toolbar.setNavigationIcon(options.navigateId);
            toolbar.setContentInsetStartWithNavigation(0);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigateUpClicked();
                    SensorUtils.track(P2PMessageActivity.this, P2PMessageActivity.this.getString(R.string.Message_back_btn_click));
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the fragment is notified afterwards, and only if
        // fragment() has already created it.
        super.onBackPressed();
        if (fragment != null) {
            fragment.onKeyDown();
        }
    }
}
