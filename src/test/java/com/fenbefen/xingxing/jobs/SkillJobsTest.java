package com.fenbefen.xingxing.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.fenbefen.xingxing.AppDriver;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.Session;
import com.fenbefen.xingxing.ui.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Voice-actor jobs from the start: applying, recording and publishing a skill work, the skill
 * page, and managing my skills.
 */
@RunWith(RobolectricTestRunner.class)
public class SkillJobsTest {

    /** Logs in from the launcher, lets the services the app starts run, and opens home tab 3. */
    private static Activity openSkillTab(String phone) throws Exception {
        Session.newUser(phone, "Voice" + phone.substring(7));
        Activity main = Session.loginBySms(phone);
        startServices();
        AppDriver.run(1500);
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.home_radio);
        tabs.getChildAt(3).performClick();
        AppDriver.run(1000);
        return main;
    }

    /** Does the system's part for the services the app asked to start. */
    private static void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            try {
                Robolectric.buildService((Class) Class.forName(next.getComponent().getClassName()), next).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void applyToBecomeVoiceActor() throws Exception {
        Activity main = openSkillTab("13900002701");
        main.findViewById(R.id.iv_main_rec).performClick();
        Activity state = AppDriver.run(1000);
        System.out.println("REACHED " + state + " " + AppDriver.visibleTexts(state));
        state.findViewById(R.id.tv_apply).performClick();
        Activity apply = AppDriver.run(500);
        System.out.println("REACHED " + apply + " " + AppDriver.visibleTexts(apply));
        apply.findViewById(R.id.record_skil_rlt).performClick();
        AppDriver.run(300);
        pickInSheet("唱歌");
        AppDriver.run(300);
        speak(ReflectionHelpers.getField(apply, "recordingPath"));
        AppDriver.run(3000);
        apply.findViewById(R.id.record_skil_rlt).performClick();
        AppDriver.run(300);
        System.out.println("REACHED " + apply + " " + AppDriver.visibleTexts(apply));
        apply.findViewById(R.id.rl_upload).performClick();
        Intent pick = shadowOf(apply).getNextStartedActivity();
        File picture = new File(apply.getCacheDir(), "my-cover.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ((EditText) apply.findViewById(R.id.edit_apply_channel)).setText("朋友推荐");
        AppDriver.run(100);
        apply.findViewById(R.id.apply_but_commit).performClick();
        Activity after = AppDriver.run(3000);
        System.out.println("REACHED " + after + " " + AppDriver.visibleTexts(after) + ShadowToast.getTextOfLatestToast());
    }

    /** The microphone's part: what the recorder writes to the file it records to. */
    private static void speak(String path) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0, 0x1F, (byte) 0xFC});
    }

    /** Picks the item with the text in the action sheet on screen. */
    private static void pickInSheet(String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView list = find(sheet.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
