package com.fenbefen.xingxing;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbefen.xingxing.server.BackendServer;
import com.fenbefen.xingxing.ui.activity.MainActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * What a user does on screens, shared by the job tests: finding views and dialogs, picking from
 * an action sheet, filling the sign-up profile.
 */
public final class Screens {

    private Screens() {
    }

    /** The first view under the root of the type, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under the root showing exactly the text, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The root of the newest showing dialog holding a view with the id (or of the type). */
    public static View dialogWith(int id, Class<? extends View> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View root = shown.get(i).getWindow().getDecorView();
            if (shown.get(i).isShowing() && (type != null ? find(root, type) != null : root.findViewById(id) != null)) {
                return root;
            }
        }
        throw new AssertionError("no dialog with " + (type != null ? type : id));
    }

    /** The root of the newest showing dialog with a view showing the text. */
    public static View dialogWithText(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View root = shown.get(i).getWindow().getDecorView();
            if (shown.get(i).isShowing() && findText(root, text) != null) {
                return root;
            }
        }
        throw new AssertionError("no dialog showing " + text);
    }

    /** Taps the item with the text in the action sheet shown last. */
    public static void pickInSheet(String item) {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /**
     * Fills the sign-up profile (nickname, then the first gender, birth date and job the pickers
     * offer) and waits until it can be sent.
     */
    public static View fillProfile(Activity info, String nick) throws Exception {
        ((EditText) info.findViewById(R.id.et_nickname)).setText(nick);
        // ButterKnife takes one click per frame: the looper runs between taps.
        info.findViewById(R.id.tx_gender).performClick();
        AppDriver.run(100);
        dialogWith(R.id.ll, null).findViewById(R.id.ll).performClick();
        info.findViewById(R.id.tx_birth).performClick();
        AppDriver.run(100);
        dialogWith(R.id.ll, null).findViewById(R.id.ll).performClick();
        info.findViewById(R.id.tv_job).performClick();
        AppDriver.run(300);
        findText(dialogWithText("确定"), "确定").performClick();
        View submit = info.findViewById(R.id.btn_information_skip);
        AppDriver.until(submit::isEnabled, 5000);
        return submit;
    }

    /**
     * Signs up through QQ from the launcher, completes the profile and skips binding a phone;
     * returns the main screen of that user, who has no phone.
     */
    public static Activity qqUserWithoutPhone(String nick) throws Exception {
        Session.backend();
        AppDriver.launch();
        AppDriver.run(3000).findViewById(R.id.rb_qq_login).performClick();
        AppDriver.until(() -> AppDriver.current().findViewById(R.id.et_nickname) != null, 5000);
        fillProfile(AppDriver.current(), nick).performClick();
        AppDriver.until(() -> AppDriver.current().findViewById(R.id.cancel_text) != null, 5000);
        AppDriver.current().findViewById(R.id.cancel_text).performClick();
        AppDriver.until(() -> AppDriver.current() instanceof MainActivity, 5000);
        return AppDriver.current();
    }

    /**
     * On a phone-binding screen: types the phone, asks for the code, types the code the stand-in
     * backend sent and taps the step button.
     */
    public static void bindPhone(Activity bind, String phone) throws Exception {
        BackendServer server = Session.backend();
        ((EditText) bind.findViewById(R.id.et_bind_phone)).setText(phone);
        bind.findViewById(R.id.btn_bind_code).performClick();
        AppDriver.until(() -> server.lastSmsCode(phone) != null, 5000);
        ((EditText) bind.findViewById(R.id.et_bind_code)).setText(server.lastSmsCode(phone));
        AppDriver.run(100);
        bind.findViewById(R.id.btn_bind_step).performClick();
    }

    /** A vertical drag from fromY to toY in steps, then the finger is lifted. */
    public static void drag(View view, float x, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, toY, 0));
    }
}
