/*
 * Shows a tabbed list screen whose six tabs each hold a TopListTypeFragment in a
 * NoScrollViewPager. The tab text comes from the titles array. initView must fill titles before
 * the adapter is created, because the adapter's count and page titles read it.
 */
package com.fenbefen.xingxing.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.ui.fragment.TopListTypeFragment;
import com.fenbefen.xingxing.ui.widget.NoScrollViewPager;

public class TopListActivity extends BaseActivity{
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    // 标题集合
    public String titles[];

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_top_list;
    }

    @Override
    public void initView() {
        // Six entries, so getCount returns 6.
        titles = new String[]{getString(R.string.banana), getString(R.string.wood), getString(R.string.experience), getString(R.string.Gifts), getString(R.string.Degree_of_heat), getString(R.string.Akira)};

        tabLayout = (TabLayout) findViewById(R.id.toplist_title_tablayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.toplist_type_viewpager);

        tabLayout.setupWithViewPager(viewPager);
        //设置适配器
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public Fragment getItem(int position) {
                // A new fragment with no arguments is created for every position.
                Fragment myFragment= new TopListTypeFragment();
                return myFragment;
            }

            //ViewPager与TabLayout绑定后，这里获取到PageTitle就是Tab的Text
            @Override
            public CharSequence getPageTitle(int position) {
                // position runs from 0 to titles.length - 1, matching getCount.
                return titles[position];
            }
        });
        // Adds a listener that keeps the selected tab in step with the visible page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }
}
