package com.fenbefen.xingxing.jobs;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.fenbefen.xingxing.AppDriver;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.Session;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.presenter.TopicRequest;
import com.fenbefen.xingxing.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Jobs 22-26: topics, post threads, comments, collections, publishing, managing my topics.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest {

    private static HomeFragment home(Activity main) {
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        return null;
    }

    @Test
    public void explore() throws Exception {
        Session.newUser("13922220001", "Bella");
        AtomicReference<NetworkResult> r = new AtomicReference<>();
        new TopicRequest(RuntimeEnvironment.getApplication()).editTopic("Night songs", "2",
                "[{\"source_type\":\"text\",\"content\":\"sing with me tonight please\"}]", "", Session.into(r));
        System.out.println("PUB " + Session.await(r).getCode());
        Session.newUser("13922220002", "Alan");
        Activity main = Session.loginBySms("13922220002");
        home(main).selectPage(1);
        main = AppDriver.run(3000);
        System.out.println("TEXTS " + main + " " + AppDriver.visibleTexts(main));
    }
}
