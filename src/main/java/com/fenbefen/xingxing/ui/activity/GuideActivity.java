/*
 * Shows four full-screen guide images in a ViewPager and leaves for the next screen once the user
 * is on the last page. Reaching that page records in shared preferences that the guide was seen.
 * Tapping its image, or swiping left far enough, then either tries a saved login or opens
 * LaunchActivity, depending on App.sessionValid. A saved login is refreshed from the server and
 * opens MainActivity on success; every other outcome ends at LaunchActivity, and both paths finish
 * this activity.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.mode.Data;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.User;
import com.fenbefen.xingxing.presenter.RegisterPresenter;
import com.fenbefen.xingxing.utils.SpUtils;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener{
    private ViewPager viewPager;
    private ArrayList<ImageView> pageViews = new ArrayList<ImageView>();
    private int[] guideImages;
    private RegisterPresenter loginModel;
    private User user;
    /**
     * Opened from the "firstEnter" file in initView; markFirstEnterDone writes "isFirst" as false
     * there.
     */
    private SharedPreferences prefs;

    float touchDownX;
    float touchUpX;
    /**
     * Index of the selected page, kept by onPageSelected; it starts at 0, and onTouch compares it
     * with the last index.
     */
    private int currentPage;

    @Override
    public void initData(Bundle savedInstanceState) {
        loginModel = new RegisterPresenter(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_guide_layout;
    }

    @Override
    public void initView() {
        prefs =
                getSharedPreferences("firstEnter", MODE_PRIVATE);
        viewPager =
                (ViewPager) findViewById(R.id.viewpager);
        guideImages
                = new int[] {R.drawable.guide_one, R.drawable.guide_two, R.drawable.guide_three, R.drawable.guide_four,
        };
        for (
                int i = 0;
                i < guideImages.length; i++) {
            // 设置每个页面的图片
            ImageView img =
                    new ImageView(this);
            // FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setImageResource(guideImages[i]);
            pageViews.add(img);
        }

        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.setOnPageChangeListener(this);
        viewPager.setOnTouchListener(this);
    }


    private void markFirstEnterDone() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isFirst", false);
        // apply writes asynchronously, so the next screen can be started at once.
        editor.apply();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                touchUpX = event.getX();

                // Positive when the finger moved left. With a 1080-pixel App.screenWidth the
                // integer threshold is 1080/5 = 216, so a 250-pixel leftward swipe on the last
                // page proceeds and a rightward one never does.
                float touchMove = touchDownX - touchUpX;
                int width = App.screenWidth;
                //末页向左滑超过1/5，进入登录页
                if(currentPage == pageViews.size()-1){
                    if (touchMove >= (width / 5)) {
                        markFirstEnterDone();
                        // If App.sessionValid is true, the app tries the saved login; otherwise
                        // it goes straight to LaunchActivity.
                        if(App.sessionValid){
                            loginIfLoggedIn();
                        }else{
                            goToLaunch();
                        }
                    }
                }
                break;
        }
        // Returning false leaves the event to the ViewPager, so paging still works while the swipe
        // is measured.
        return false;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {}

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {}

    @Override
    public void onPageSelected(int arg0) {
        currentPage = arg0;
        // The click listener is set only on the last image; each time that page is selected, a new
        // listener replaces the old one.
        if (arg0 == pageViews.size() - 1) {
            markFirstEnterDone();
            pageViews.get(arg0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(App.sessionValid){
                        loginIfLoggedIn();
                    }else{
                        goToLaunch();
                    }
                }
            });
        }
    }

    private void loginIfLoggedIn() {
        // The saved flag decides whether a server refresh is tried at all; when it is false or was
        // never saved, the guide goes straight to LaunchActivity.
        Boolean isLogin = (Boolean) SpUtils.get("loginState",false);//是否保存了用户信息
        if(isLogin){
            loginModel.refreshUserIndex(new ResultCallback() {
                @Override
                public void failed(Object o) {
                    onFailResult((NetworkResult)o);
                }

                @Override
                public void success(Object o) {
                    onSuccessResult((NetworkResult)o);
                }

                public void onSuccessResult(NetworkResult networkResult) {
                    // Only code "1" counts as success. The returned data becomes the app's common
                    // data, and the login flag, user id and phone are saved before MainActivity
                    // opens. Any other code opens LaunchActivity.
                    if("1".equals(networkResult.getCode())){
                        App.sessionState = 1;
                        Data data = networkResult.getData();
                        App.setCommonData(data);
                        user = data.getUser();
                        SpUtils.put("loginState", true);
                        SpUtils.put("currentAccount", user.getUserId());
                        SpUtils.put("lastAccount", user.getPhone());
                        goToMain();
                    }else{
                        goToLaunch();
                    }
                }

                public void onFailResult(NetworkResult networkResult) {
                    goToLaunch();
                }

                @Override
                public void error(Throwable throwable, int i) {
                    Toast.makeText(GuideActivity.this, "网络错误,请检查网络是否连接", Toast.LENGTH_SHORT).show();
                    goToLaunch();
                }
            });
        }else{
            goToLaunch();
        }
    }

    private void goToMain() {
        Intent i = new Intent(GuideActivity.this, MainActivity.class);
        // user is assigned in the success callback right before this method is called.
        i.putExtra("wyUser", user.getWyUser());
        i.putExtra("wyPwd", user.getWyPwd());
        startActivity(i);
        // finish removes the guide from the back stack, so Back from the next screen does not
        // return to it.
        finish();
    }

    private void goToLaunch() {
        Intent intent = new Intent(this, LaunchActivity.class);
        startActivity(intent);
        finish();
    }
    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewGroup) container).removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ImageView view = pageViews.get(position);
            // A view can have only one parent and the same ImageView instances are reused, so any
            // earlier parent is emptied before the view is added to the pager.
            ViewGroup vp = (ViewGroup) view.getParent();
            if (vp != null) {
                vp.removeAllViews();
            }
            ((ViewGroup) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }
    }
}
