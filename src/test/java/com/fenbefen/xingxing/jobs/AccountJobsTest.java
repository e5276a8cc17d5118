package com.fenbefen.xingxing.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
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
import com.fenbefen.xingxing.Screens;
import com.fenbefen.xingxing.Session;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.common.constant.StoragePaths;
import com.fenbefen.xingxing.server.BackendServer;
import com.fenbefen.xingxing.ui.activity.BindPhoneActivity;
import com.fenbefen.xingxing.ui.activity.CropActivity;
import com.fenbefen.xingxing.ui.activity.InformationActivity;
import com.fenbefen.xingxing.ui.activity.LaunchActivity;
import com.fenbefen.xingxing.ui.activity.MainActivity;
import com.fenbefen.xingxing.ui.activity.RegisterActivity;
import com.fenbefen.xingxing.ui.activity.PublishBindActivity;
import com.fenbefen.xingxing.ui.activity.RegisterBindPhoneActivity;
import com.fenbefen.xingxing.ui.activity.SettingActivity;
import com.fenbefen.xingxing.ui.activity.SplashActivity;
import com.fenbefen.xingxing.ui.activity.WapActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;

import static com.fenbefen.xingxing.Screens.dialogWith;
import static com.fenbefen.xingxing.Screens.dialogWithText;
import static com.fenbefen.xingxing.Screens.find;
import static com.fenbefen.xingxing.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account area (the update check: UpdateJobsTest), from the launcher through the screens,
 * against the stand-in backend and the sign-in stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @After
    public void closeScreens() {
        AppDriver.closeAll();
    }

    /**
     * With no saved login the splash asks Sophix for a patch and ends on Launch; a copy
     * brought to front closes.
     */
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

    /** A wrong phone is refused, a new phone goes to the profile, a known one logs in to Main. */
    @Test
    public void smsCodeSendsNewPhoneToProfileAndLogsKnownPhoneIn() throws Exception {
        Session.backend();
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
    }

    /** WeChat, QQ and Weibo sign-ins reach the profile page with their user type; the agreement opens. */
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

    /** The profile with a gallery avatar uploaded through OSS registers the phone user and opens Main. */
    @Test
    public void profileWithGalleryAvatarRegistersAndOpensMain() throws Exception {
        Activity info = Session.loginBySms("13900000401");
        assertEquals(InformationActivity.class, info.getClass());
        File picture = picture("gallery.jpg");
        Activity main = fillProfileAndSubmit(info, "Gallery", 1, new Intent().setData(Uri.fromFile(picture)));

        assertEquals(MainActivity.class, main.getClass());
        String avatar = App.getCommonData().getUser().getAvatar();
        assertTrue(avatar, avatar.startsWith(System.getProperty("xingxing.download.host") + "/"));
        assertEquals(200, ((HttpURLConnection) new URL(avatar).openConnection()).getResponseCode());
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getChildAt(3).performClick();
        AppDriver.run(1000);
        assertTrue(AppDriver.visibleTexts(main).contains("Gallery"));
    }

    /**
     * A WeChat sign-up with a camera avatar binds a phone with the SMS code, then opens
     * Main; later WeChat logs the known user in.
     */
    @Test
    public void weChatSignUpWithCameraAvatarBindsPhoneAndOpensMain() throws Exception {
        BackendServer server = Session.backend();
        // The app keeps its media folder from the first start of this JVM, as a device keeps its
        // storage: this test's storage is that one.
        ShadowEnvironment.setExternalStorageDirectory(new File(StoragePaths.rootDir).getParentFile().toPath());
        AppDriver.launch();
        AppDriver.run(3000).findViewById(R.id.rb_weixin_login).performClick();
        Activity info = AppDriver.run(2000);
        assertEquals(InformationActivity.class, info.getClass());
        Activity bind = fillProfileAndSubmit(info, "Wechat", 0, null);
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

        // Known now: after a logout, WeChat logs straight in.
        Activity settings = openSettings(AppDriver.current());
        settings.findViewById(R.id.tv_setting_logout).performClick();
        AppDriver.run(100);
        clickButton(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        AppDriver.run(1000).findViewById(R.id.rb_weixin_login).performClick();
        assertEquals(MainActivity.class, AppDriver.run(2000).getClass());
        assertEquals("Wechat", App.getCommonData().getUser().getNickName());
    }

    /**
     * A QQ sign-up skips the phone; in Settings it binds a phone (60 s countdown; a
     * phone another account holds is refused), binds WeChat and Weibo, and then unbinds QQ.
     */
    @Test
    public void qqSignUpSkipsPhoneThenBindsAccountsInSettings() throws Exception {
        BackendServer server = Session.backend();
        String taken = Session.newUser("13900000602", "Taken");
        AppDriver.launch();
        AppDriver.run(3000).findViewById(R.id.rb_qq_login).performClick();
        Activity info = AppDriver.run(2000);
        Activity bind = fillProfileAndSubmit(info, "Qq", -1, null);
        assertEquals(RegisterBindPhoneActivity.class, bind.getClass());
        bind.findViewById(R.id.cancel_text).performClick();
        Activity settings = openSettings(AppDriver.run(3000));
        TextView phoneLabel = (TextView) settings.findViewById(R.id.tv_setting_bind_phone);
        assertEquals(settings.getString(R.string.Unbound), phoneLabel.getText().toString());
        assertEquals(settings.getString(R.string.Bound), label(settings, R.id.tv_setting_bind_qq));

        settings.findViewById(R.id.rl_setting_phone).performClick();
        Activity bindPhone = AppDriver.run(300);
        assertEquals(BindPhoneActivity.class, bindPhone.getClass());
        // A phone another account holds is refused with that account's name.
        ((EditText) bindPhone.findViewById(R.id.et_bind_phone)).setText(taken);
        bindPhone.findViewById(R.id.btn_bind_code).performClick();
        AppDriver.run(1500);
        TextView getCode = (TextView) bindPhone.findViewById(R.id.btn_bind_code);
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("(?i)resend \\(5[89]\\)"));
        assertTrue(!getCode.isClickable());
        ((EditText) bindPhone.findViewById(R.id.et_bind_code)).setText(server.lastSmsCode(taken));
        bindPhone.findViewById(R.id.btn_bind_step).performClick();
        AppDriver.run(1000);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Taken"));
        assertTrue(!bindPhone.isFinishing());
        // A minute later the button asks again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isClickable());

        String phone = "13900000601";
        ((EditText) bindPhone.findViewById(R.id.et_bind_phone)).setText(phone);
        bindPhone.findViewById(R.id.btn_bind_code).performClick();
        AppDriver.run(1500);
        ((EditText) bindPhone.findViewById(R.id.et_bind_code)).setText(server.lastSmsCode(phone));
        bindPhone.findViewById(R.id.btn_bind_step).performClick();
        AppDriver.run(2500);
        assertTrue(bindPhone.isFinishing());
        shadowOf(settings).receiveResult(nextForResult(shadowOf(settings), null).intent,
                shadowOf(bindPhone).getResultCode(), shadowOf(bindPhone).getResultIntent());
        assertEquals("139****0601", phoneLabel.getText().toString());

        settings.findViewById(R.id.rl_setting_weChat).performClick();
        AppDriver.run(1000);
        assertEquals(settings.getString(R.string.Bound), label(settings, R.id.tv_setting_bind_weChat));
        settings.findViewById(R.id.rl_setting_microBlog).performClick();
        AppDriver.run(1000);
        assertEquals(settings.getString(R.string.Bound), label(settings, R.id.tv_setting_bind_microBlog));

        settings.findViewById(R.id.rl_setting_qq).performClick();
        AppDriver.run(100);
        clickButton(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        AppDriver.run(1000);
        assertEquals(settings.getString(R.string.Unbound), label(settings, R.id.tv_setting_bind_qq));
        assertEquals("0", App.getCommonData().getUser().getIsBindQQ());
    }

    /**
     * WeChat, the only login method left, cannot be unbound: the gate opens
     * PublishBindActivity; once a phone is bound there, WeChat unbinds.
     */
    @Test
    public void lastLoginMethodGateBindsPhoneThenUnbindsWeChat() throws Exception {
        Session.backend();
        AppDriver.launch();
        AppDriver.run(3000).findViewById(R.id.rb_weixin_login).performClick();
        Activity info = AppDriver.run(2000);
        Activity bind = fillProfileAndSubmit(info, "Alone", 1, new Intent().setData(Uri.fromFile(picture("a.jpg"))));
        bind.findViewById(R.id.cancel_text).performClick();
        Activity settings = openSettings(AppDriver.run(3000));

        settings.findViewById(R.id.rl_setting_weChat).performClick();
        AppDriver.run(100);
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        assertNotNull(findText(gate.getWindow().getDecorView(), settings.getString(R.string.Bind_One)));
        clickButton(gate, DialogInterface.BUTTON_POSITIVE);
        Activity publishBind = AppDriver.run(300);
        assertEquals(PublishBindActivity.class, publishBind.getClass());
        assertEquals(settings.getString(R.string.Bound), label(settings, R.id.tv_setting_bind_weChat));

        String phone = "13900000701";
        Screens.bindPhone(publishBind, phone);
        AppDriver.run(2500);
        assertTrue(publishBind.isFinishing());
        assertEquals(phone, shadowOf(publishBind).getResultIntent().getStringExtra("result"));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(settings);
        assertEquals("139****0701", label(settings, R.id.tv_setting_bind_phone));

        settings.findViewById(R.id.rl_setting_weChat).performClick();
        AppDriver.run(100);
        clickButton(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        AppDriver.run(1000);
        assertEquals(settings.getString(R.string.Unbound), label(settings, R.id.tv_setting_bind_weChat));
        assertEquals("0", App.getCommonData().getUser().getIsBindWX());
    }

    /** Logging out in Settings returns to Launch, logged out of IM too, and the next start stays there. */
    @Test
    public void logoutFromSettingsReturnsToLaunch() throws Exception {
        Session.newUser("13900000801", "Leaving");
        Activity settings = openSettings(Session.loginBySms("13900000801"));
        settings.findViewById(R.id.tv_setting_logout).performClick();
        AppDriver.run(100);
        clickButton(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(LaunchActivity.class, AppDriver.run(1000).getClass());
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());

        AppDriver.launch();
        assertEquals(LaunchActivity.class, AppDriver.run(3000).getClass());
    }

    /**
     * A login on another device kicks this one out: OK takes the login back, Cancel logs
     * out (and the app still starts on Launch afterwards).
     */
    @Test
    public void kickedOutTakesLoginBackOrLogsOut() throws Exception {
        String phone = Session.newUser("13900000802", "Kicked");
        Session.loginBySms(phone);
        String elsewhere = loginElsewhere(phone);

        AppDriver.launch();
        Activity main = AppDriver.run(3000);
        assertEquals(MainActivity.class, main.getClass());
        Dialog seize = ShadowDialog.getLatestDialog();
        assertTrue(seize.isShowing());
        clickButton(seize, DialogInterface.BUTTON_POSITIVE);
        AppDriver.run(1000);
        assertEquals("抢登成功~", ShadowToast.getTextOfLatestToast());
        otherDevice("POST", "/api/v1/user/index", "", elsewhere);
        assertEquals(500, status);

        loginElsewhere(phone);
        AppDriver.launch();
        AppDriver.run(3000);
        clickButton(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(LaunchActivity.class, AppDriver.run(1000).getClass());
        Activity splash = AppDriver.launch();
        assertEquals(LaunchActivity.class, AppDriver.run(3000).getClass());
        assertTrue(splash.isFinishing());
    }

    /** A frozen account is told so at its next request and logged out. */
    @Test
    public void frozenAccountIsToldAndLoggedOut() throws Exception {
        BackendServer server = Session.backend();
        String phone = Session.newUser("13900000803", "Frozen");
        Session.loginBySms(phone);
        server.freeze(phone);
        AppDriver.launch();
        AppDriver.run(3000);
        Dialog told = ShadowDialog.getLatestDialog();
        assertTrue(told.isShowing());
        clickButton(told, DialogInterface.BUTTON_POSITIVE);
        assertEquals(LaunchActivity.class, AppDriver.run(1000).getClass());

        // The frozen phone can't log in again by SMS: it is told so again.
        Activity again = Session.loginBySms(phone);
        assertTrue(again.getClass() != MainActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() != told && ShadowDialog.getLatestDialog().isShowing());
    }

    // ---------------------------------------------------------------------------------------

    /** Opens Settings from Main: the Mine tab, then its settings row. */
    private static Activity openSettings(Activity main) throws Exception {
        assertEquals(MainActivity.class, main.getClass());
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getChildAt(3).performClick();
        AppDriver.run(500);
        main.findViewById(R.id.item_setting).performClick();
        Activity settings = AppDriver.run(500);
        assertEquals(SettingActivity.class, settings.getClass());
        return settings;
    }

    private static String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int status;

    /**
     * Another device: sends a signed request with its own cookie; returns the body and the
     * session cookie it was given (status in {@link #status}).
     */
    private static String[] otherDevice(String method, String path, String form, String cookie) throws Exception {
        String signed = form + (form.isEmpty() ? "" : "&") + "sign_ts=" + System.currentTimeMillis() / 1000;
        String base = Session.backend().getBaseUrl();
        URL url = new URL(base.substring(0, base.length() - 1) + path + ("GET".equals(method) ? "?" + signed : ""));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("sign", md5(signed.getBytes(StandardCharsets.UTF_8)));
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        if ("POST".equals(method)) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(signed.getBytes(StandardCharsets.UTF_8));
            }
        }
        status = c.getResponseCode();
        String set = c.getHeaderField("Set-Cookie");
        return new String[]{String.valueOf(status), set == null ? null : set.split(";")[0]};
    }

    /** Logs the phone in on another device by SMS code; returns that device's cookie. */
    private static String loginElsewhere(String phone) throws Exception {
        otherDevice("GET", "/api/v1/user/login/smscode", "phone=" + phone, null);
        String code = Session.backend().lastSmsCode(phone);
        return otherDevice("POST", "/api/v1/user/login/validate",
                "phone=" + phone + "&code=" + code + "&device_id=other-device", null)[1];
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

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
     * Taps the avatar, picks the camera (0) or the album (1) in the sheet, answers that screen
     * and saves the crop; the upload to OSS then starts.
     */
    private static void pickAvatar(Activity info, int source, Intent albumAnswer) throws Exception {
        info.findViewById(R.id.imageView_Upload_icon).performClick();
        ListView list = find(dialogWith(-1, ListView.class), ListView.class);
        list.performItemClick(list.getAdapter().getView(source, null, list), source, source);
        AppDriver.run(300);
        ShadowActivity shadow = shadowOf(info);
        String action = source == 0 ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_GET_CONTENT;
        ShadowActivity.IntentForResult asked = nextForResult(shadow, action);
        if (source == 0) {
            Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40, 120, 200));
            try (OutputStream out = info.getContentResolver().openOutputStream(output)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadow.receiveResult(asked.intent, Activity.RESULT_OK, null);
        } else {
            shadow.receiveResult(asked.intent, Activity.RESULT_OK, albumAnswer);
        }
        Activity crop = AppDriver.run(500);
        assertEquals(CropActivity.class, crop.getClass());
        crop.findViewById(R.id.crop_act_save_imb).performClick();
        ShadowActivity.IntentForResult cropAsked = nextForResult(shadow, null);
        shadow.receiveResult(cropAsked.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** The next activity the screen started for a result with the action (null: a screen of the app). */
    private static ShadowActivity.IntentForResult nextForResult(ShadowActivity shadow, String action) {
        ShadowActivity.IntentForResult next;
        while ((next = shadow.getNextStartedActivityForResult()) != null) {
            if (action == null ? next.intent.getComponent() != null : action.equals(next.intent.getAction())) {
                return next;
            }
        }
        throw new AssertionError("nothing started for " + action);
    }

    /**
     * Types the nickname, picks the first gender, the picker's birth date and a job, takes the
     * avatar, waits for its upload and submits.
     */
    private static Activity fillProfileAndSubmit(Activity info, String nick, int source, Intent albumAnswer)
            throws Exception {
        View submit = Screens.fillProfile(info, nick);
        if (source >= 0) {
            pickAvatar(info, source, albumAnswer);
        }
        assertTrue(AppDriver.until(submit::isEnabled, 5000));
        submit.performClick();
        return AppDriver.run(3000);
    }

    static void clickButton(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
    }
}
