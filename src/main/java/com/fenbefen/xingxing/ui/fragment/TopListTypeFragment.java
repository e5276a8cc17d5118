/*
 * Shows a three-tab strip backed by a ViewPager. The pager's adapter creates one
 * TopDetailsFragment per entry in titles and takes each tab label from the same array. TabLayout
 * is tied to the pager both by setupWithViewPager and by a page-change listener, so swiping and
 * tapping stay in step.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseFragment;

/**
 * 日榜、周榜、总榜
 */
public class TopListTypeFragment extends BaseFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String[] titles = {"日榜", "周榜", "总榜"};


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_toplist_type,null);
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // The offscreen limit equals the page count (3), so once the pages are created all of them
        // are kept rather than torn down while swiping.
        viewPager.setOffscreenPageLimit(titles.length);
        // Pages live in the child fragment manager, so they follow this fragment's lifecycle.
        // Every position gets a fresh TopDetailsFragment with no arguments, so the pages differ
        // only by their title.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public Fragment getItem(int position) {
                return new TopDetailsFragment();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        return view;
    }
}
