/*
 * Shows the splash image with a two-second fade-in, then opens the main screen for a stored
 * logged-in user or the launch screen otherwise. initData either finishes at once or creates the
 * presenter, requests a hotfix patch and asks App to finish activities named after this class.
 * initView reads the login state before starting the animation, and the end of that animation
 * calls proceed.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.taobao.sophix.SophixManager;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.mode.User;
import com.fenbefen.xingxing.presenter.RegisterPresenter;
import com.fenbefen.xingxing.utils.SpUtils;

public class SplashActivity extends BaseActivity {
    private RegisterPresenter presenter;
    private User user;
    private boolean loginState;

    @Override
    public void initData(Bundle savedInstanceState) {
        // When the Intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the splash is skipped and the
        // activity just finishes.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            presenter = new RegisterPresenter(this);
            SophixManager.getInstance().queryAndLoadNewPatch();
            App.getInstance().finishActivitiesNamed(SplashActivity.class.getSimpleName());
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        loadLoginState();
        // Fades the image from half to full opacity over 2000 ms. The end callback drives
        // navigation, so the next screen opens only after the animation ends.
        AlphaAnimation animation = new AlphaAnimation(0.5f, 1);
        animation.setDuration(2000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                proceed(SplashActivity.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        findViewById(R.id.imv_splash).startAnimation(animation);

    }

    private void loadLoginState() {
        // The login flag defaults to false. user is loaded only when the flag is true, and goMain
        // is reached only in that case.
        loginState = (boolean) SpUtils.get("loginState", false);
        if (loginState) {
            user = App.getCommonData().getUser();
        }
    }

    private void goMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // Passes the stored user's wyUser and wyPwd on to MainActivity.
        intent.putExtra("wyUser", user.getWyUser());
        intent.putExtra("wyPwd", user.getWyPwd());
        startActivity(intent);
        finish();
    }

    private void goLaunch() {
        Intent intent = new Intent(this, LaunchActivity.class);
        startActivity(intent);
        finish();
    }

    private static void proceed(SplashActivity splashActivity) {
        if (splashActivity.loginState) {
            splashActivity.goMain();
        } else {
            splashActivity.goLaunch();
        }
    }
}
