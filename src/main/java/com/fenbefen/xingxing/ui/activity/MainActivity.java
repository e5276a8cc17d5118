package com.fenbefen.xingxing.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.event.JumpPageEvent;
import com.fenbefen.xingxing.event.ShareEvent;
import com.fenbefen.xingxing.presenter.MainPresenter;
import com.fenbefen.xingxing.ui.fragment.HomeFragment;
import com.fenbefen.xingxing.ui.fragment.MineFragment;
import com.fenbefen.xingxing.ui.fragment.NewMessageFragment;
import com.fenbefen.xingxing.ui.fragment.OrderFragment;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.WyLoginUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: the home, rankings, message and mine tabs over a bottom tab bar. It loads the user's
 * data, starts the background services and checks for an update through MainPresenter.
 * Launched singleTop, so a notification's intent comes back through onNewIntent.
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";
    /**
     * Tab order: the pager page, the child index in the tab bar and these constants agree. A
     * message notification's "pos" 2 is the message tab.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_ORDER = 1;
    private static final int TAB_MESSAGE = 2;
    private static final int TAB_MINE = 3;

    private ViewPager viewPager;
    private RadioGroup tabGroup;
    private List<Fragment> fragments;
    private MainPresenter presenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The login screens pass the IM account as "wyAccount", the splash and guide as "wyUser".
        // The IM login starts at once; loadUserData logs in again with the server's copy.
        String account = getIntent().getStringExtra("wyAccount");
        if (TextUtils.isEmpty(account)) {
            account = getIntent().getStringExtra("wyUser");
        }
        String password = getIntent().getStringExtra("wyPwd");
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            WyLoginUtils.login(account, password);
        }

        fragments = new ArrayList<>();
        fragments.add(TAB_HOME, new HomeFragment());
        fragments.add(TAB_ORDER, new OrderFragment());
        fragments.add(TAB_MESSAGE, new NewMessageFragment());
        fragments.add(TAB_MINE, new MineFragment());
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.vp_main);
        tabGroup = (RadioGroup) findViewById(R.id.rg_main_tab);

        // The pager adds its own tab pages; a tab page the manager already holds is dropped first,
        // so none is shown twice.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragmentManager.getFragments().stream().filter(MainFragmentFilterPredicate.getInstance())
                .forEach(fragment -> transaction.remove((Fragment) fragment));
        transaction.commitNowAllowingStateLoss();

        // Every page stays alive: the pages register on EventBus once and keep their views.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) tabGroup.getChildAt(position)).setChecked(true);
            }
        });
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChecked(checkedId));
        ((RadioButton) tabGroup.getChildAt(TAB_HOME)).setChecked(true);
        showRequestedTab(getIntent());

        // Location is asked for the location service; the answer is only logged.
        new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(MainResultConsumer.getInstance());

        presenter = new MainPresenter(this);
        presenter.loadUserData();
        presenter.startServices();
        presenter.checkUpdate();
    }

    /**
     * A notification brings this screen back with CLEAR_TOP and SINGLE_TOP; its intent replaces
     * the current one, so HomeFragment's "pos" is read from it as well.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showRequestedTab(intent);
    }

    /**
     * A message notification ("msg") and a missed call ("EXTRA_JUMP_P2P") open the message tab.
     */
    private void showRequestedTab(Intent intent) {
        if (intent.getBooleanExtra("msg", false) || intent.getBooleanExtra("EXTRA_JUMP_P2P", false)) {
            viewPager.setCurrentItem(TAB_MESSAGE, false);
        }
    }

    private void onTabChecked(int checkedId) {
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            if (tabGroup.getChildAt(i).getId() == checkedId) {
                viewPager.setCurrentItem(i, false);
            }
        }
    }

    /**
     * HomeFragment switches its own page for the event; here the home tab is brought to front so
     * that page is seen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpPage(JumpPageEvent event) {
        viewPager.setCurrentItem(TAB_HOME, false);
    }

    /**
     * A publishing screen finishes after a publish and asks for the new work to be shared on the
     * channel picked before: "friends" is WeChat Moments, "wechat" a WeChat chat, "qq" a QQ friend,
     * "space" QZone and "sina" Weibo. The link is the source followed by the work's id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShare(ShareEvent event) {
        String url = event.getSource() + event.getSourceId();
        boolean video = url.contains("video");
        String title = getString(video ? R.string.SHARE_VIDEO_TITLE : R.string.SHARE_VOICE_TITLE);
        String content = getString(video ? R.string.SHARE_VIDEO_CONTENT : R.string.SHARE_VOICE_CONTENT);
        switch (event.getFlag()) {
            case "friends":
                SharedWXActivity.start(this, true, title, url, false, content);
                break;
            case "wechat":
                SharedWXActivity.start(this, true, title, url, true, content);
                break;
            case "qq":
                SharedQQActivity.start(this, true, title, url, false, content);
                break;
            case "space":
                SharedQQActivity.start(this, true, title, url, true, content);
                break;
            case "sina":
                SharedWeiBoActivity.start(this, true, title, url, content, R.mipmap.logo_share);
                break;
        }
    }

    static void onPermissionResult(Boolean granted) {
        LogUtils.log(TAG, "location permission granted: " + granted);
    }

    /**
     * Whether a fragment in the manager is one of this screen's tab pages.
     */
    static boolean shouldRemoveFragment(Fragment fragment) {
        return fragment instanceof HomeFragment || fragment instanceof OrderFragment
                || fragment instanceof NewMessageFragment || fragment instanceof MineFragment;
    }

    @Override
    protected void onDestroy() {
        presenter.stopServices();
        super.onDestroy();
    }

    private class MainPagerAdapter extends FragmentPagerAdapter {
        MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
