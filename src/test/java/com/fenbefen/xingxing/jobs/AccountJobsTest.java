package com.fenbefen.xingxing.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenbefen.xingxing.AppDriver;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.Session;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.server.BackendServer;
import com.fenbefen.xingxing.ui.activity.CropActivity;
import com.fenbefen.xingxing.ui.activity.InformationActivity;
import com.fenbefen.xingxing.ui.activity.LaunchActivity;
import com.fenbefen.xingxing.ui.activity.MainActivity;
import com.fenbefen.xingxing.ui.activity.RegisterActivity;
import com.fenbefen.xingxing.ui.activity.RegisterBindPhoneActivity;
import com.fenbefen.xingxing.ui.activity.SplashActivity;
import com.fenbefen.xingxing.ui.activity.WapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1-9 of the account area, from the launcher through the screens, against the stand-in
 * backend and the sign-in stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** Job 1: no saved login ends on Launch after asking Sophix for a patch; a copy brought to front closes. */
    @Test
    public void splashAsksForPatchAndRoutesToLaunchAndClosesBroughtToFrontCopy() throws Exception {
        Session.backend();
        ShadowLog.clear();
        AppDriver.launch();
        assertEquals(LaunchActivity.class, AppDriver.run(3000).getClass());
        boolean patchAsked = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            patchAsked |= item.msg != null && item.msg.startsWith("patch mode=");
        }
        assertTrue(patchAsked);

        Intent again = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        assertTrue(AppDriver.open(again).isFinishing());
    }

    /** Job 2: a wrong phone is refused, a new phone goes to the profile, a known one logs in to Main. */
    @Test
    public void smsCodeSendsNewPhoneToProfileAndLogsKnownPhoneIn() throws Exception {
        BackendServer server = Session.backend();
        AppDriver.launch();
        AppDriver.run(3000).findViewById(R.id.rb_phone_login).performClick();
        Activity register = AppDriver.run(300);
        assertEquals(RegisterActivity.class, register.getClass());
        ((EditText) register.findViewById(R.id.et_register_phone)).setText("23900000201");
        register.findViewById(R.id.btn_register_code).performClick();
        assertEquals("您的手机号输入有误！！！", ShadowToast.getTextOfLatestToast());

        String phone = "13900000201";
        Activity info = Session.loginBySms(phone);
        assertEquals(InformationActivity.class, info.getClass());
        assertEquals("phone_user", info.getIntent().getStringExtra("user_type"));

        Session.newUser("13900000202", "Known");
        Activity main = Session.loginBySms("13900000202");
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("Known", App.getCommonData().getUser().getNickName());
        assertNotNull(server);
    }

    /** Job 3: WeChat, QQ and Weibo sign-ins reach the profile page with their user type; the agreement opens. */
    @Test
    public void thirdPartySignInsReachProfileAndAgreementOpens() throws Exception {
        Session.backend();
        String[][] logins = {{"rb_weixin_login", "1"}, {"rb_qq_login", "2"}, {"rb_weibo_login", "3"}};
        int[] ids = {R.id.rb_weixin_login, R.id.rb_qq_login, R.id.rb_weibo_login};
        for (int i = 0; i < ids.length; i++) {
            AppDriver.launch();
            AppDriver.run(3000).findViewById(ids[i]).performClick();
            Activity info = AppDriver.run(2000);
            assertEquals(logins[i][0], InformationActivity.class, info.getClass());
            assertEquals(logins[i][0], logins[i][1], info.getIntent().getStringExtra("user_type"));
            assertNotNull(info.getIntent().getStringExtra("preUID"));
        }

        AppDriver.launch();
        AppDriver.run(3000).findViewById(R.id.tv_register_apply).performClick();
        Activity wap = AppDriver.run(300);
        assertEquals(WapActivity.class, wap.getClass());
        assertEquals("file:///android_asset/xingxing_agreement.html", wap.getIntent().getStringExtra("url"));
    }

    /** Job 4: the profile with a gallery avatar uploaded through OSS registers the phone user and opens Main. */
    @Test
    public void profileWithGalleryAvatarRegistersAndOpensMain() throws Exception {
        Activity info = Session.loginBySms("13900000401");
        assertEquals(InformationActivity.class, info.getClass());
        File picture = picture("gallery.jpg");
        pickAvatar(info, 1, new Intent().setData(Uri.fromFile(picture)));
        Activity main = fillProfileAndSubmit(info, "Gallery");

        assertEquals(MainActivity.class, main.getClass());
        String avatar = App.getCommonData().getUser().getAvator();
        assertTrue(avatar, avatar.startsWith(System.getProperty("xingxing.download.host") + "/"));
        assertEquals(200, ((HttpURLConnection) new URL(avatar).openConnection()).getResponseCode());
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getChildAt(2).performClick();
        AppDriver.run(1000);
        assertTrue(AppDriver.visibleTexts(main).contains("Gallery"));
    }

    /** Jobs 3-5: a WeChat sign-up with a camera avatar binds a phone with the SMS code, then opens Main. */
    @Test
    public void weChatSignUpWithCameraAvatarBindsPhoneAndOpensMain() throws Exception {
        BackendServer server = Session.backend();
        AppDriver.launch();
        AppDriver.run(3000).findViewById(R.id.rb_weixin_login).performClick();
        Activity info = AppDriver.run(2000);
        assertEquals(InformationActivity.class, info.getClass());
        pickAvatar(info, 0, null);
        Activity bind = fillProfileAndSubmit(info, "Wechat");
        assertEquals(RegisterBindPhoneActivity.class, bind.getClass());

        String phone = "13900000501";
        ((EditText) bind.findViewById(R.id.et_register_phone)).setText(phone);
        bind.findViewById(R.id.btn_register_code).performClick();
        AppDriver.run(500);
        ((EditText) bind.findViewById(R.id.et_register_code)).setText(server.lastSmsCode(phone));
        bind.findViewById(R.id.btn_register_step).performClick();
        assertEquals(MainActivity.class, AppDriver.run(3000).getClass());
        assertEquals("1", App.getCommonData().getUser().getIsBindPhone());
        assertEquals(phone, App.getCommonData().getUser().getPhone());
    }

    // ---------------------------------------------------------------------------------------

    /** A small picture file, as a gallery or the camera leaves it. */
    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        writePicture(file);
        return file;
    }

    private static void writePicture(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Taps the avatar, picks the camera (0) or the album (1) in the sheet, answers that screen,
     * saves the crop and waits for the OSS upload.
     */
    private static void pickAvatar(Activity info, int source, Intent albumAnswer) throws Exception {
        info.findViewById(R.id.imageView_Upload_icon).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView list = find(sheet.getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getAdapter().getView(source, null, list), source, source);
        AppDriver.run(300);
        ShadowActivity shadow = shadowOf(info);
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        if (source == 0) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
            Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40, 120, 200));
            try (OutputStream out = info.getContentResolver().openOutputStream(output)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadow.receiveResult(asked.intent, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
            shadow.receiveResult(asked.intent, Activity.RESULT_OK, albumAnswer);
        }
        Activity crop = AppDriver.run(500);
        assertEquals(CropActivity.class, crop.getClass());
        crop.findViewById(R.id.crop_act_save_imb).performClick();
        ShadowActivity.IntentForResult cropAsked = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(cropAsked.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppDriver.run(2000);
    }

    /** Types the nickname, picks the first gender, the picker's birth date and a job, then submits. */
    private static Activity fillProfileAndSubmit(Activity info, String nick) throws Exception {
        ((EditText) info.findViewById(R.id.et_nickname)).setText(nick);
        info.findViewById(R.id.tx_gender).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll).performClick();
        info.findViewById(R.id.tx_birth).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll).performClick();
        info.findViewById(R.id.tv_job).performClick();
        AppDriver.run(300);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(info.findViewById(R.id.btn_information_skip).isEnabled());
        info.findViewById(R.id.btn_information_skip).performClick();
        return AppDriver.run(3000);
    }

    static <T extends View> T find(View root, Class<T> type) {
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

    static View findText(View root, String text) {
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

    static void clickButton(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
    }
}
