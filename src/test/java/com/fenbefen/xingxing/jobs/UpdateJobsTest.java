package com.fenbefen.xingxing.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.fenbefen.xingxing.AppDriver;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.Session;
import com.fenbefen.xingxing.server.BackendServer;
import com.fenbefen.xingxing.ui.activity.MainActivity;
import com.fenbefen.xingxing.ui.dialog.HintDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check, in its own JVM since a published release concerns every client of the stand-in backend:
 * the update prompt for a newer release and the forced update below the oldest version served.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {

    @Test
    public void newerReleasePromptsAndForcedReleaseMustBeInstalled() throws Exception {
        BackendServer server = Session.backend();
        String phone = Session.newUser("13900000901", "Updater");
        Session.loginBySms(phone);

        server.publishRelease("1.1", "http://download.example/xingxing-1.1.apk", false);
        AppDriver.launch();
        Activity main = AppDriver.run(3000);
        assertEquals(MainActivity.class, main.getClass());
        Dialog prompt = awaitDialog("发现新版本 1.1");
        assertTrue(prompt instanceof HintDialog);
        prompt.findViewById(R.id.hint_foot).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());

        server.publishRelease("2.0", "http://download.example/xingxing-2.0.apk", true);
        AppDriver.launch();
        AppDriver.run(3000);
        Dialog forced = awaitDialog("发现新版本，请更新后使用");
        ((AlertDialog) forced).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://download.example/xingxing-2.0.apk", open.getDataString());
    }

    /** Runs the app until the newest dialog shows the text (the answer comes over the network). */
    private static Dialog awaitDialog(String text) throws Exception {
        for (int i = 0; i < 50; i++) {
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest.isShowing()
                    && com.fenbefen.xingxing.Screens.findText(latest.getWindow().getDecorView(), text) != null) {
                return latest;
            }
            AppDriver.run(100);
        }
        throw new AssertionError("no dialog shows " + text);
    }
}
