package com.fenbefen.xingxing.jobs;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.RadioGroup;

import com.fenbefen.xingxing.AppDriver;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.Session;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.presenter.VideoRequest;
import com.fenbefen.xingxing.ui.fragment.HomeFragment;
import com.fenbefen.xingxing.ui.fragment.ShortVideoListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoJobsTest {

    /** Publishes a short video as the user last signed up, through the app's own publish call. */
    private static void publish(String contest, String sentence, String tags) throws Exception {
        AtomicReference<NetworkResult> done = new AtomicReference<>();
        new VideoRequest(RuntimeEnvironment.getApplication()).uploadVideo(contest, "1280", "720", "video/a.mp4",
                "cover/a.jpg", "1000", sentence, "0", "0", "12", tags, Session.into(done));
        Session.await(done);
    }

    @Test
    public void browseAndPlay() throws Exception {
        Session.newUser("13916000001", "Maker");
        publish("1", "Sunset run", "1");
        Session.newUser("13916000002", "Viewer");
        Activity main = Session.loginBySms("13916000002");
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.home_radio);
        tabs.getChildAt(2).performClick();
        main = AppDriver.run(2000);
        System.out.println("TEXTS " + AppDriver.visibleTexts(main));
        clickItem(findText(main.getWindow().getDecorView(), "Sunset run"));
        Activity details = AppDriver.run(2000);
        System.out.println("DETAILS " + details + AppDriver.visibleTexts(details));
        details.finish();
        clickItem(findText(main.getWindow().getDecorView(), "声优"));
        Activity gather = AppDriver.run(2000);
        System.out.println("GATHER " + gather + AppDriver.visibleTexts(gather));
        gather.finish();
        RecyclerView grid = (RecyclerView) videoList(main).getView().findViewById(R.id.recyclerView);
        System.out.println("GRID " + grid.getChildCount());
        clickItem(grid.getChildAt(1).findViewById(R.id.video_pic));
        Activity sport = AppDriver.run(2000);
        System.out.println("SPORT " + sport + AppDriver.visibleTexts(sport));
    }

    static ShortVideoListFragment videoList(Activity main) {
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof ShortVideoListFragment) {
                        return (ShortVideoListFragment) c;
                    }
                }
            }
        }
        return null;
    }

    /** The first shown view whose text is the given text, or null. */
    static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps the list row (the RecyclerView child) that holds the view. */
    static void clickItem(View v) {
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
