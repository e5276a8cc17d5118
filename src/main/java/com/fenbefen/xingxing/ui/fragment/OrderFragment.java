/*
 * Runs a five-page order screen: a ViewPager of TopOrderListFragment pages, a row of radio tabs
 * with a sliding indicator, and a filter radio group whose choice is applied to the page currently
 * shown. Swiping moves the indicator and, once a page is selected, checks its tab and resets the
 * filter to the first button. Checking a tab moves the pager, and checking a filter calls
 * setOrderType on the current page. Filter buttons are disabled while the pager drags or settles
 * and enabled again when it is idle.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseFragment;
import com.fenbefen.xingxing.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {

    private ViewPager viewPager;
    private TextView tagView;
    private RadioGroup tabGroup;
    /**
     * Index equals pager position; instantiateItem overwrites entries with the instances the
     * FragmentManager really attaches, so setOrderType calls reach the visible page.
     */
    private List<TopOrderListFragment> fragments;
    private RadioGroup filterGroup;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        fragments = new ArrayList<>();

        fragments.add(TopOrderListFragment.newInstance(0));
        fragments.add(TopOrderListFragment.newInstance(1));
        fragments.add(TopOrderListFragment.newInstance(2));
        fragments.add(TopOrderListFragment.newInstance(3));
        fragments.add(TopOrderListFragment.newInstance(4));

        tabGroup = (RadioGroup) view.findViewById(R.id.rg_contacts);
        tagView = (TextView) view.findViewById(R.id.tv_tag);
        viewPager = (ViewPager) view.findViewById(R.id.vp_contacts);
        filterGroup = (RadioGroup) view.findViewById(R.id.rg_group);

        // Posted so it runs after layout, when getWidth returns the measured width instead of 0.
        tagView.post(this::updateTagPosition);

        // Listeners are bound before tab 0 is checked below, so that check runs onPageTabChecked,
        // which calls setCurrentItem(0) on a pager already at 0.
        bindListeners();

        OrderPagerAdapter adapter = new OrderPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        RadioButton currentChecked = (RadioButton) tabGroup.getChildAt(0);

        currentChecked.setChecked(true);
        // Fake bold marks the selected tab; onPageSelected moves it to whichever tab matches the
        // new page.
        currentChecked.getPaint().setFakeBoldText(true);
    }

    // Centers the indicator under the first of the five tabs
    void updateTagPosition() {
        tagView.setX(App.screenWidth / 5f / 2 - tagView.getWidth() / 2f);
    }

    private void bindListeners() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Adds one tab width per page of scroll progress to the first tab's centred
                // position: with screenWidth 1080 and an indicator 40 wide, page 0 gives 108 - 20
                // = 88, and position 1 with offset 0.5 gives 88 + 216 * 1.5 = 412.
                tagView.setX(App.screenWidth / 5f / 2 - tagView.getWidth() / 2f + App.screenWidth / 5f * (position + positionOffset));
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabGroup.getChildCount(); i++) {
                    // Every tab child is cast to RadioButton; checking the child at position fires
                    // onPageTabChecked, whose setCurrentItem targets the page already current, so
                    // nothing loops.
                    RadioButton child = (RadioButton) tabGroup.getChildAt(i);

                    if (i == position) {
                        child.setChecked(true);
                        child.getPaint().setFakeBoldText(true);
                    } else {
                        child.setChecked(false);
                        child.getPaint().setFakeBoldText(false);
                    }
                }

                // Re-checking an already checked RadioButton fires no listener, so the first
                // filter's type is set here directly; otherwise checking it fires onFilterChecked,
                // which sets "All" on the new current page.
                if (((RadioButton) filterGroup.getChildAt(0)).isChecked()) {
                    fragments.get(viewPager.getCurrentItem()).setOrderType("All");
                } else {
                    ((RadioButton) filterGroup.getChildAt(0)).setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Disabling filters during drag and settle keeps a filter change from going to a
                // page that is about to stop being current.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        LogUtils.debug("===", "SCROLL_STATE_IDLE");
                        setFilterEnabled(true);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        LogUtils.debug("===", "SCROLL_STATE_DRAGGING");
                        setFilterEnabled(false);
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        LogUtils.debug("===", "sssssss");
                        setFilterEnabled(false);
                        break;
                }
            }
        });

        tabGroup.setOnCheckedChangeListener(this::onPageTabChecked);
        filterGroup.setOnCheckedChangeListener(this::onFilterChecked);
    }

    /**
     * Maps each tab id to its page index; ids not listed are ignored.
     */
    void onPageTabChecked(RadioGroup group, int checkedId) {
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
            case R.id.rb_3:
                viewPager.setCurrentItem(3);
                break;
            case R.id.rb_4:
                viewPager.setCurrentItem(4);
                break;
        }
    }

    /**
     * Only the current page's order type changes; other pages keep theirs until selected, when
     * onPageSelected puts them back on the first filter.
     */
    void onFilterChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_total:
                fragments.get(viewPager.getCurrentItem()).setOrderType("All");
                break;
            case R.id.rb_week:
                fragments.get(viewPager.getCurrentItem()).setOrderType("Week");
                break;
            case R.id.rb_day:
                fragments.get(viewPager.getCurrentItem()).setOrderType("Day");
                break;
        }
    }

    private void setFilterEnabled(boolean enable) {
        for (int i = 0; i < filterGroup.getChildCount(); i++) {
            View button = filterGroup.getChildAt(i);

            button.setEnabled(enable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Pages come from the fragments list, so its size is the page count.
     */
    private class OrderPagerAdapter extends FragmentPagerAdapter {

        OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the FragmentManager has no fragment yet for this position.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment restored by the FragmentManager instead of the
            // one from getItem; storing it keeps fragments in step with what is shown.
            TopOrderListFragment fragment = (TopOrderListFragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }
    }
}
