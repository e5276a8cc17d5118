package com.fenbefen.xingxing;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.fenbefen.xingxing.ui.activity.LaunchActivity;
import com.fenbefen.xingxing.ui.activity.MainActivity;
import com.fenbefen.xingxing.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start from the manifest's launcher: the splash routes by the saved login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutSavedLoginSplashEndsOnLaunch() throws Exception {
        Session.backend();
        AppDriver.launch();
        assertEquals(LaunchActivity.class, AppDriver.run(3000).getClass());
    }

    @Test
    public void afterSmsLoginNewLaunchEndsOnMainWithHomeTabs() throws Exception {
        String phone = Session.newUser("13900000001", "Star");
        assertEquals(MainActivity.class, Session.loginBySms(phone).getClass());

        AppDriver.launch();
        Activity main = AppDriver.run(3000);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals(4, ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getChildCount());
        boolean homeShown = false;
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            homeShown |= f instanceof HomeFragment && f.isAdded();
        }
        assertTrue(homeShown);
    }
}
