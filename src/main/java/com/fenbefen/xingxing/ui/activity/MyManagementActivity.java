package com.fenbefen.xingxing.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.event.RefreshEvent;
import com.fenbefen.xingxing.ui.fragment.TopicManagementFragment;
import com.fenbefen.xingxing.ui.fragment.VCManagementFragment;
import com.fenbefen.xingxing.ui.fragment.VideoClipListManagementFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的管理: the user's own topics, voice-actor skills and short videos, one tab each, with a
 * sliding tag under the checked tab. Each list posts its total as a RefreshEvent (21 topics, 22
 * skills, 23 videos), shown on its tab.
 */
public class MyManagementActivity extends BaseActivity {

    RadioGroup rgContacts;
    RadioButton radioTopic;
    RadioButton radioCv;
    RadioButton radioSv;
    TextView tvTag;
    ViewPager vpContacts;
    TextView tvTitle;

    private List<Fragment> fragments;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_management;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The order is shared by the pages, the radio buttons rb_0..rb_2 and the tag position.
        String userId = App.getInstance().getCurrentUser().getUserId();
        fragments = new ArrayList<>();
        fragments.add(TopicManagementFragment.newInstance(userId));
        fragments.add(VCManagementFragment.newInstance("vc"));
        fragments.add(VideoClipListManagementFragment.newInstance(true, userId));
    }

    @Override
    public void initView() {
        findViewById(R.id.imv_back).setOnClickListener(MyManagementClickListener.create(this));
        vpContacts.setOffscreenPageLimit(fragments.size() - 1);
        vpContacts.setAdapter(new ManagementPagerAdapter(getSupportFragmentManager()));
        vpContacts.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The tag follows the drag between two tabs.
                tvTag.setX(tagX(position + positionOffset));
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < rgContacts.getChildCount(); i++) {
                    RadioButton tab = (RadioButton) rgContacts.getChildAt(i);
                    tab.setChecked(i == position);
                    tab.getPaint().setFakeBoldText(i == position);
                }
                tvTag.post(MyManagementPageLoader.create(MyManagementActivity.this, position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rgContacts.setOnCheckedChangeListener(MyManagementCheckedListener.create(this));
        radioTopic.setChecked(true);
        radioTopic.getPaint().setFakeBoldText(true);
        // Posted so the tag has been measured; its width is 0 before layout.
        tvTag.post(MyManagementReloader.create(this));
        EventBus.getDefault().register(this);
    }

    void onTabChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_0:
                vpContacts.setCurrentItem(0);
                break;
            case R.id.rb_1:
                vpContacts.setCurrentItem(1);
                break;
            case R.id.rb_2:
                vpContacts.setCurrentItem(2);
                break;
        }
    }

    void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Centres the tag under the tab at the given page.
     */
    void moveTagTo(int position) {
        tvTag.setX(tagX(position));
    }

    void resetTagPosition() {
        moveTagTo(vpContacts.getCurrentItem());
    }

    /**
     * Each tab is a third of the screen wide. Example: screen 1080, tag 60, page 1 gives 180 - 30
     * + 360 = 510.
     */
    private float tagX(float page) {
        return App.screenWidth / 6.0f - tvTag.getWidth() / 2.0f + App.screenWidth / 3.0f * page;
    }

    /**
     * Shows each list's total on its tab; a count of "0" shows the bare label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        switch (event.getFlag()) {
            case 21:
                setTabText(radioTopic, getString(R.string.topic), event.getTotal());
                break;
            case 22:
                setTabText(radioCv, getString(R.string.vc_role), event.getTotal());
                break;
            case 23:
                setTabText(radioSv, getString(R.string.video), event.getTotal());
                break;
        }
    }

    private void setTabText(RadioButton tab, String label, String total) {
        if ("0".equals(total)) {
            tab.setText(label);
        } else {
            tab.setText(String.format(Locale.CHINA, "%s(%s)", label, total));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private class ManagementPagerAdapter extends FragmentPagerAdapter {
        ManagementPagerAdapter(FragmentManager fm) {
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
