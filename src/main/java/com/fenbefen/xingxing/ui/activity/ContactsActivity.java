/*
 * Hosts three ContactsListFragment pages (indexes 0 to 2, titled friends, focus and fans) in a
 * ViewPager with a RadioGroup of tabs and a sliding indicator. Tabs and pages stay in sync both
 * ways: checking a tab moves the pager, and selecting a page checks and bolds its tab and shows
 * its title. The fragments and titles lists built in initData are read by the adapter, the page
 * listener and updateTitle by the same index. updateTitle lets a caller append a count to one
 * page's title.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.ui.fragment.ContactsListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 *  关注，粉丝，好友列表
 */
public class ContactsActivity extends BaseActivity {

    private RadioGroup radioGroup;
    private TextView indicatorView;
    private TextView titleView;
    private ViewPager viewPager;

    @Override
    public int getContentViewId() {
        return R.layout.activity_contacts;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        // List order is the page index and must match the tab order and the titles list.
        fragments = new ArrayList<>();
        fragments.add(ContactsListFragment.newInstance(0));
        fragments.add(ContactsListFragment.newInstance(1));
        fragments.add(ContactsListFragment.newInstance(2));

        titles = new ArrayList<>();
        titles.add(getString(R.string.friends));
        titles.add(getString(R.string.focus));
        titles.add(getString(R.string.fans));

    }

    @Override
    public void initView() {
        radioGroup = (RadioGroup) findViewById(R.id.rg_contacts);
        indicatorView = (TextView) findViewById(R.id.tv_tag);
        titleView = (TextView) findViewById(R.id.tv_title);
        viewPager = (ViewPager) findViewById(R.id.vp_contacts);

        bindListeners();

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fragmentAdapter);

        // The start page comes from the "PAGE" extra that start() sets, defaulting to 0.
        int currentItem = getIntent().getIntExtra("PAGE", 0);
        viewPager.setCurrentItem(currentItem);

        // Listeners are bound above, so checking this tab also runs onTabChecked for the same
        // page.
        RadioButton radio = (RadioButton) radioGroup.getChildAt(currentItem);
        radio.setChecked(true);
        RadioButton tab = (RadioButton) radioGroup.getChildAt(0);
        TextPaint paint = tab.getPaint();
        paint.setFakeBoldText(true);

        // Posted so it runs after layout; before that the indicator's width is 0 and its position
        // would be off.
        indicatorView.post(() -> moveIndicator(currentItem));
    }

    public static void start(Context context, int page) {
        Intent intent = new Intent(context, ContactsActivity.class);
        intent.putExtra("PAGE", page);
        context.startActivity(intent);
    }

     /**
      * Each tab spans a third of the screen, so tab i is centred at width/6 + width/3·i, minus
      * half the indicator width. For example, width 1080, indicator 60, tab 1: 180 − 30 + 360 =
      * 510.
      */
     void moveIndicator(int currentItem) {
        indicatorView.setX(App.screenWidth / 6.0f - indicatorView.getWidth() / 2.0f + App.screenWidth / 3.0f * currentItem);
    }

    private void bindListeners() {
        findViewById(R.id.imv_back).setOnClickListener(v -> onBackClick(v));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Same formula with position + offset, so the indicator follows a drag; at page 0
                // with offset 0.5 its centre sits at width/3, the border between the first two
                // tabs.
                indicatorView.setX(App.screenWidth / 6.0f - indicatorView.getWidth() / 2.0f + App.screenWidth / 3.0f * (position + positionOffset));
            }

            @Override
            public void onPageSelected(int position) {
                // Every tab is visited: only the selected one is checked and bolded, and the title
                // is set to the selected page's title in both branches.
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    RadioButton tab = (RadioButton) radioGroup.getChildAt(i);

                    if (i == position) {
                        tab.setChecked(true);
                        tab.getPaint().setFakeBoldText(true);
                        titleView.setText(titles.get(position));
                    } else {
                        tab.setChecked(false);
                        titleView.setText(titles.get(position));
                        tab.getPaint().setFakeBoldText(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChecked(group, checkedId));
    }

    private List<Fragment> fragments;
    private List<String> titles;

    private class FragmentAdapter extends FragmentPagerAdapter {

        FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 3, matching the three fragments added in initData.
            return 3;
        }
    }

     /**
      * Maps the three radio ids to pages 0, 1 and 2; any other id leaves the pager alone.
      */
     void onTabChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_0:
                viewPager.setCurrentItem(0);
                break;

            case R.id.rb_1:
                viewPager.setCurrentItem(1);
                break;

            case R.id.rb_2:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    public void updateTitle(int position, String newTitle) {
        // Keeps the first two characters of the stored title and appends "(n)" unless newTitle is
        // "0". A title of fewer than two characters makes substring throw. Because only two
        // characters are kept, a later call replaces the old count: with "12", a base then reads
        // base + "(12)", and with "0" just the base.
        String title = titles.get(position).substring(0, 2) + ("0".equals(newTitle) ? "" : String.format(Locale.getDefault(), "(%s)", newTitle));
        titles.remove(position);
        titles.add(position, title);
        // Shows the current page's title, so updating another page changes the text only once that
        // page is selected.
        titleView.setText(titles.get(viewPager.getCurrentItem()));
    }

     void onBackClick(View v) {
        onBackPressed();
    }
}
