/*
 * Abstract base for the app's screens. onCreate runs the subclass hooks in a fixed order:
 * initData, then layout inflation and view binding, then initView. It also applies window and
 * status-bar setup and registers the activity with App so it can later be finished by name.
 * Between onStart and onStop a local broadcast receiver listens for update, forced-login and
 * account-suspension actions, and answers with dialogs that can seize the session back, log out or
 * open an update page. A shared RegisterPresenter carries the takeover-login and logout requests,
 * whose results are written to App's static session flags.
 */
package com.fenbefen.xingxing.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.app.EasyPermissions;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.User;
import com.fenbefen.xingxing.presenter.RegisterPresenter;
import com.fenbefen.xingxing.ui.activity.GuideActivity;
import com.fenbefen.xingxing.ui.activity.InteractiveMsgActivity;
import com.fenbefen.xingxing.ui.activity.LaunchActivity;
import com.fenbefen.xingxing.ui.activity.MainActivity;
import com.fenbefen.xingxing.ui.activity.SplashActivity;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.ChannelUpdateUtils;
import com.fenbefen.xingxing.utils.DateUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.NetworkUtils;
import com.fenbefen.xingxing.utils.SpUtils;
import com.fenbefen.xingxing.utils.ToastUtils;
import com.fenbefen.xingxing.utils.WyLoginUtils;

import java.util.List;

/**
 * Subclasses supply the layout id and the initData and initView hooks; implementing
 * PermissionCallbacks lets EasyPermissions report request results back to this class.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = "BaseActivity";
    /**
     * Request code passed to EasyPermissions for every request started by checkPermission.
     */
    protected static final int RC_PERM = 123;

    /**
     * Assigned in onCreate only after initData and view binding, so it is still null inside
     * initData; every dialog and instanceof check below relies on it.
     */
    protected Activity mContext;
    protected FragmentManager fragmentManager;
    private ActionReceiver receiver;
    private InputMethodManager inputMethodManager;
    /**
     * Set to true on every onResume.
     */
    public boolean isShowing;
    /**
     * Built on the first forced-login broadcast and reused afterwards, so repeated broadcasts show
     * the same dialog instead of stacking new ones.
     */
    private AlertDialog seizeDialog;
    private RegisterPresenter presenter;
    /**
     * Shared by the update and forced-login branches of the receiver, so it holds whichever
     * broadcast's hint arrived last.
     */
    private String hint;
    private String wyUser;
    private String wyPwd;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Passes null so the framework restores no saved fragment or view state; the real bundle
        // still goes to initData.
        super.onCreate(null);

        presenter = new RegisterPresenter(this);
        App.getInstance().trackActivity(this);

        fragmentManager = this.getSupportFragmentManager();
        // initData runs before setContentView and ButterKnife.bind, so it must not touch bound
        // views, and mContext is not yet set.
        initData(savedInstanceState);
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        mContext = BaseActivity.this;
        // Only created here; it is registered in onStart and unregistered in onStop.
        receiver = new ActionReceiver();
        DateUtils.configureWindow(this, true);
        DateUtils.configureStatusBar(this, true);

        // Runs last, after the layout is inflated and views are bound.
        initView();
    }

    /**
     * Only one listener is held, so a second checkPermission call before the first result arrives
     * replaces it.
     */
    private PermissionListener mListener;

    /**
     * Calls onGranted at once when every permission in mPerms is already held; otherwise asks the
     * system with resString as the rationale, and onGranted is called later through
     * onPermissionsAllGranted. After a denial the listener is not called.
     */
    public void checkPermission(PermissionListener listener, String resString, String... mPerms) {
        mListener = listener;
        if (EasyPermissions.hasPermissions(this, mPerms)) {
            if (mListener != null) mListener.onGranted();
        } else {
            EasyPermissions.requestPermissions(this, resString, RC_PERM, mPerms);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将请求结果传递EasyPermission库处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从权限设置页返回
        if (requestCode == EasyPermissions.SETTINGS_REQ_CODE) {
            // Subclasses can override backFromSetting to recheck permissions when the user returns
            // from the settings screen; the base version does nothing.
            backFromSetting();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsAllGranted() {
        if (mListener != null) mListener.onGranted();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //提示用户手动打开权限
        EasyPermissions.checkDeniedPermissions(this, "当前应用缺少必要权限。\n请点击\"设置\"-\"权限\"-打开所需权限。", "设置", "取消", null, perms);
    }

    protected void backFromSetting() {

    }

    public interface PermissionListener {
        void onGranted();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver handles only these three actions. Registering here and unregistering in
        // onStop means only a started activity shows the resulting dialogs.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ui.fragment.TopicsFragment.killAccount");
        filter.addAction("ui.fragment.TopicsFragment.SuspendAccount");
        filter.addAction("ui.baseActivity.apk.update");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        isShowing = true;
        // Portrait is re-applied on every resume whenever another orientation is requested.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Splash, guide and main screens skip the no-network dialog.
        if (!(mContext instanceof SplashActivity) &&
                !(mContext instanceof GuideActivity) &&
                !(mContext instanceof MainActivity)) {
            hintNetworkState();
        }
        // One-shot flag: the overlay-permission notice appears on the first resume after alertP
        // becomes true, then the flag is written back to false so it does not repeat.
        boolean alertP = (boolean) SpUtils.get("alertP", false);
        if (alertP) {
            DialogHelper dialog = new DialogHelper(this);
            dialog.showSingleSure("由于您未开启悬浮窗权限，猩猩将无法收到约聊提醒。请在手机管理中打开该权限", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            SpUtils.put("alertP", false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from App's tracking so finishActivitiesNamed no longer reaches it.
        App.getInstance().untrackActivity(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    /**
     * Needs a toolbar layout containing base_toolbar_title. toolBar then blanks the built-in title
     * so only that TextView's text shows next to the black back arrow.
     */
    protected void setToolBar(Toolbar toolbar, String title) {
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.base_toolbar_title);
        tvTitle.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolBar(toolbar);
    }

    //统一方法，返回的图标，标题的颜色
    protected void setToolBarAll(Toolbar toolbar, String title, int color) {
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.base_toolbar_title);
        tvTitle.setText(title);
        toolbar.setTitleTextColor(color);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);//对应ActionBar.DISPLAY_HOME_AS_UP

        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Every branch ignores the broadcast while the current screen is SplashActivity or
     * LaunchActivity.
     */
    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "ui.baseActivity.apk.update":
                    LogUtils.print(TAG, "-----AppUtils.getChannel(App.getContext()))=" + DateUtils.getChannel(App.getAppContext()));
                    if (!(mContext instanceof SplashActivity) && !(mContext instanceof LaunchActivity)) {
                        hint = intent.getStringExtra("hint");
                        if (TextUtils.isEmpty(hint)) {
                            hint = "发现新版本，立即更新!";
                        }
                        // On the "_360" channel the check goes through ChannelUpdateUtils; other
                        // channels show a reminder whose confirm button opens the URL stored under
                        // update_url through an ACTION_VIEW intent.
                        if ("_360".equals(DateUtils.getChannel(App.getAppContext()))) {
                            ChannelUpdateUtils.checkUpdate(mContext, true);
                        } else {
                            DialogHelper.showSharedReminder(hint, mContext, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        String url = (String) SpUtils.get("update_url", "http://www.app-update.example");
                                        Intent intent = new Intent("android.intent.action.VIEW");
                                        intent.setData(Uri.parse(url));
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        // Any failure, such as no app able to handle the URL, ends
                                        // in a short toast instead of a crash.
                                        Toast.makeText(context, "无法为您提供更新", Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }
                    }
                    break;

                case "ui.fragment.TopicsFragment.killAccount":
                    if (!(mContext instanceof SplashActivity) && !(mContext instanceof LaunchActivity)) {//两个启动界面不接收广播
                        // The session stays invalid from here until the user answers the dialog.
                        App.sessionValid = false;
                        hint = intent.getStringExtra("hint");
                        // hint comes straight from the broadcast and stays null when the extra is
                        // absent.
                        kickOutAccount(context);
                    }
                    break;
                case "ui.fragment.TopicsFragment.SuspendAccount":
                    if (!(mContext instanceof SplashActivity) && !(mContext instanceof LaunchActivity)) {//两个启动界面不接收广播
                        // ret is the server code passed to showErrorCode, -1 when the extra is
                        // missing; confirming logs the user out.
                        DialogHelper.showErrorCode(mContext, intent.getIntExtra("ret", -1), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logoutCurrentUser();
                                dialog.dismiss();
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public abstract int getContentViewId();

    private void toolBar(Toolbar toolbar) {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);//对应ActionBar.DISPLAY_HOME_AS_UP
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only InteractiveMsgActivity logs a tracking event for the back tap before
                // finishing.
                if (mContext instanceof InteractiveMsgActivity) {
                    AppUtils.trackEvent(mContext, mContext.getString(R.string.td_interactive_msg_back_click));
                }
                finish();
            }
        });
    }

    public abstract void initView();

    public abstract void initData(@Nullable Bundle savedInstanceState);

    public void showToast(String toastContent) {
        ToastUtils.show(toastContent);
    }

    /**
     * The service is fetched lazily on the first call and then cached.
     */
    protected void hideSoftKeyboard() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        // Does nothing when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN, or
        // when no view has focus; otherwise hides the keyboard from the focused view's window.
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // 软键盘已设置为隐藏，无需手动处理
        } else if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 强登
     *
     * @param context
     */

    private void kickOutAccount(final Context context) {
        // A successful seize sets sessionState to 1, so after that this method does nothing until
        // sessionState changes elsewhere.
        if (App.sessionState != 1) {
            LogUtils.debug(TAG, "Strong login--context--" + context.getClass().getName());
            LogUtils.debug(TAG, "Strong login--mContext-" + mContext.getClass().getName());
            // The message is read from hint only when the dialog is first built, so a reused
            // dialog keeps its first text. setCancelable(false) forces a button choice.
            if (seizeDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("温馨提示");
                builder.setMessage(hint);
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling restores the session flag first, then clears local login
                        // state and tells the server.
                        App.sessionValid = true;
                        logoutCurrentUser();
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed right after the request starts, before any
                        // result arrives.
                        presenter.takeOverLogin(new ResultCallback() {
                            @Override
                            public void success(Object t) {
                                NetworkResult result = (NetworkResult) t;
                                LogUtils.debug(TAG, "抢行登录成功");
                                showToast("抢登成功~");
                                User user = result.getData().getUser();
                                wyUser = user.getWyUser();
                                wyPwd = user.getWyPwd();


                                // On success the session is marked valid and seized, the heartbeat
                                // is re-enabled and the Wy account logs in with the credentials
                                // returned in the user data.
                                App.sessionValid = true;
                                App.sessionState = 1;
                                App.heartbeatEnabled = true;
                                WyLoginUtils.login(wyUser, wyPwd);
                                // Compared by simple class name: a MainActivity stays put, and any
                                // other screen opens MainActivity on top.
                                if (!MainActivity.class.getSimpleName().equals(mContext.getClass().getSimpleName())) {
                                    LogUtils.debug(TAG, "SplashActivity---start MainActivity");
                                    Intent mainIntent = new Intent(mContext, MainActivity.class);
                                    startActivity(mainIntent);
                                }
                            }

                            @Override
                            public void failed(Object t) {
                                NetworkResult result = (NetworkResult) t;
                                LogUtils.debug(TAG, "抢行登录失败:" + result.getMsg());
                                // A refused takeover sends the user to LaunchActivity and finishes
                                // this screen.
                                App.sessionValid = true;
                                Intent loginIntent = new Intent(mContext, LaunchActivity.class);
                                startActivity(loginIntent);
                                finish();
                            }

                            @Override
                            public void error(Throwable data, int requestCode) {
                                LogUtils.debug(TAG, data.getMessage());
                                showToast("网络错误,请检查网络是否连接");
                                // A network error only restores sessionValid; sessionState is
                                // unchanged, so a later broadcast can show the dialog again.
                                App.sessionValid = true;
                            }
                        });
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(false);
                seizeDialog = builder.create();

            }
            if (!seizeDialog.isShowing()) {
                seizeDialog.show();
            }

        }
    }

    /**
     * 判断当前网络
     */
    public void hintNetworkState() {
        // A new dialog is built each time this runs while offline. It cannot be dismissed by
        // touching outside or pressing back.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("温馨提示");
            builder.setMessage("当前无可用网络,请进行设置");
            builder.setCancelable(false);
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!(mContext instanceof MainActivity)) {
                        // Cancelling on a secondary screen finishes every tracked activity named
                        // MainActivity.
                        App.getInstance().finishActivitiesNamed(MainActivity.class.getSimpleName());
                    }
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming opens the system network settings.
                    NetworkUtils.openNetworkSettings(mContext, mContext);
                }
            });
            builder.create().show();
        }
    }

    /**
     * Logout当前用户
     */

    private void logoutCurrentUser() {
        // Local login state is cleared before the server call, so the user is logged out locally
        // whatever the network outcome; the callbacks only log or toast.
        DateUtils.clearLoginState(mContext);
        presenter.logout(new ResultCallback() {
            @Override
            public void success(Object t) {
                LogUtils.debug(TAG, "登出成功");
            }

            @Override
            public void failed(Object t) {
                NetworkResult result = (NetworkResult) t;
                LogUtils.debug(TAG, "logout:" + result.getMsg());
            }

            @Override
            public void error(Throwable data, int requestCode) {
                LogUtils.debug(TAG, data.getMessage());
                showToast("网络错误,请检查网络是否连接");
            }
        });
    }
}
