package com.fenbefen.xingxing.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenbefen.xingxing.AppDriver;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.Session;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.presenter.TopicRequest;
import com.fenbefen.xingxing.ui.activity.CallMeActivity;
import com.fenbefen.xingxing.ui.activity.CropActivity;
import com.fenbefen.xingxing.ui.activity.DetailsActivity;
import com.fenbefen.xingxing.ui.activity.GayPrivilegeActivity;
import com.fenbefen.xingxing.ui.activity.InformationEditActivity;
import com.fenbefen.xingxing.ui.activity.MainActivity;
import com.fenbefen.xingxing.ui.activity.PublishBindActivity;
import com.fenbefen.xingxing.ui.activity.SettingActivity;
import com.fenbefen.xingxing.ui.activity.SharedQQActivity;
import com.fenbefen.xingxing.ui.activity.SharedWXActivity;
import com.fenbefen.xingxing.ui.activity.WapActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

import static com.fenbefen.xingxing.Screens.find;
import static com.fenbefen.xingxing.Screens.pickInSheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the start: sharing, in-app web pages, settings, feedback and contact, and
 * cropping an image.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest {

    @After
    public void closeScreens() {
        AppDriver.closeAll();
    }

    /**
     * Settings from the Mine tab; the match gender picked is kept by the server and shown
     * again on a new visit; clearing the cache empties it.
     */
    @Test
    public void settingsKeepMatchGenderAndClearTheCache() throws Exception {
        Session.newUser("13944470001", "Alan");
        Activity main = signedIn("13944470001");
        Activity settings = openSettings(main);
        assertEquals(settings.getString(R.string.Unlimited), text(settings, R.id.tv_setting_select_sex));

        settings.findViewById(R.id.rl_setting_sex).performClick();
        pickInSheet(settings.getString(R.string.Look_girl));
        AppDriver.run(1000);
        assertEquals(settings.getString(R.string.gilr), text(settings, R.id.tv_setting_select_sex));
        settings.finish();
        AppDriver.run(100);
        AppDriver.closeFinished();
        Activity again = openSettings(main);
        assertEquals(settings.getString(R.string.gilr), text(again, R.id.tv_setting_select_sex));
        assertEquals("2", App.getCommonData().getUser().getMatchGender());

        File cached = new File(again.getCacheDir(), "old-picture.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[64 * 1024]);
        }
        cached.setLastModified(System.currentTimeMillis() - 60_000);
        again.finish();
        AppDriver.run(100);
        AppDriver.closeFinished();
        Activity third = openSettings(main);
        assertNotEquals("0K", text(third, R.id.tv_setting_memory_cache));
        third.findViewById(R.id.ll_setting_clear).performClick();
        for (int i = 0; i < 20 && cached.exists(); i++) {
            AppDriver.run(100);
        }
        AppDriver.run(200);
        assertFalse(cached.exists());
        assertEquals(third.getString(R.string.Clear_done), ShadowToast.getTextOfLatestToast());
        assertEquals("0K", text(third, R.id.tv_setting_memory_cache));
    }

    /**
     * Settings' FAQ opens the help page in the app's web screen; the page's
     * bridge hands it the user id, opens the page of the user it names, and binds a phone with the
     * answer passed back; the page's file field and downloads go to the system.
     */
    @Test
    public void faqPageAndItsJavascriptBridge() throws Exception {
        Session.newUser("13944470101", "Alan");
        Activity main = signedIn("13944470101");
        String myId = App.getCommonData().getUser().getUserId();
        Activity settings = openSettings(main);

        settings.findViewById(R.id.tv_setting_common_question).performClick();
        Activity wap = AppDriver.run(500);
        assertEquals(WapActivity.class, wap.getClass());
        assertEquals(wap.getString(R.string.FAQ), text(wap, R.id.base_toolbar_title));
        WebView web = (WebView) wap.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(web);
        assertEquals("http://www.helpcenter.example/m/help/", page.getLastLoadedUrl());
        Object bridge = page.getJavascriptInterface("xingxingH5");
        assertNotNull(bridge);

        js(bridge, "getUserId");
        AppDriver.run(100);
        assertEquals("javascript:postUserId('" + myId + "')", page.getLastLoadedUrl());

        js(bridge, "userInfo", myId);
        Activity details = AppDriver.run(1500);
        assertEquals(DetailsActivity.class, details.getClass());
        assertEquals("Alan", text(details, R.id.tv_details_nick_name));
        details.finish();
        AppDriver.run(100);
        AppDriver.closeFinished();

        // A user signed up by phone has one: the bind screen answers and the page hears "1".
        js(bridge, "bindPhone");
        ShadowActivity shadow = shadowOf(wap);
        ShadowActivity.IntentForResult bind = shadow.getNextStartedActivityForResult();
        assertEquals(PublishBindActivity.class.getName(), bind.intent.getComponent().getClassName());
        shadow.receiveResult(bind.intent, Activity.RESULT_CANCELED, null);
        AppDriver.run(100);
        assertEquals("javascript:bindPhoneStatus('1')", page.getLastLoadedUrl());

        // The page's file field opens the system's picker (the host has no WebView provider to
        // read the picker's answer back for the page).
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        assertTrue(page.getWebChromeClient().onShowFileChooser(web, uris -> { }, chooser(pick)));
        assertEquals(pick, shadow.getNextStartedActivityForResult().intent);

        // The page's download link goes to the system's viewer.
        page.getDownloadListener().onDownloadStart("http://www.helpcenter.example/app.apk", "ua", "", "application/vnd.android.package-archive", 10);
        Intent view = shadowOf(wap).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.helpcenter.example/app.apk", view.getDataString());
    }

    /**
     * Settings' contact row; sending with no feedback is refused, a filled form reaches
     * the server and is confirmed; the support number is called after confirming.
     */
    @Test
    public void feedbackIsSentAndSupportIsCalled() throws Exception {
        Session.newUser("13944470201", "Alan");
        Activity main = signedIn("13944470201");
        Activity settings = openSettings(main);
        settings.findViewById(R.id.tv_setting_call_me).performClick();
        Activity callMe = AppDriver.run(500);
        assertEquals(CallMeActivity.class, callMe.getClass());

        ((EditText) callMe.findViewById(R.id.et_feed_book_contact)).setText("alan@example.com");
        callMe.findViewById(R.id.btn_call_me_commit).performClick();
        AppDriver.run(300);
        assertEquals(callMe.getString(R.string.Please_input_feedback), message(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) callMe.findViewById(R.id.et_feed_book_idea)).setText("The voice rooms are great");
        assertEquals(String.valueOf(200 - "The voice rooms are great".length()), text(callMe, R.id.tv_feed_book_num));
        callMe.findViewById(R.id.btn_call_me_commit).performClick();
        AppDriver.run(1000);
        assertEquals(callMe.getString(R.string.Feedback_submitted_successfully), message(ShadowDialog.getLatestDialog()));

        callMe.findViewById(R.id.btn_btn_call_client).performClick();
        AppDriver.run(300);
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(callMe.getString(R.string.Make_a_phone_number) + "4000000000", message(call));
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(callMe).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());
    }

    /**
     * A post in the topics tab shared to WeChat (chat and moments), QQ, QZone and Weibo
     * from its share popup; each client's answer comes back as the screen's "shared" toast. With
     * QQ not installed the share is refused.
     */
    @Test
    public void topicSharedToEachClientShowsTheResult() throws Exception {
        Session.newUser("13944470302", "Bella");
        AtomicReference<NetworkResult> posted = new AtomicReference<>();
        new TopicRequest(RuntimeEnvironment.getApplication()).publishTopic("Night songs", "2",
                "[{\"source_type\":\"text\",\"content\":\"sing with me tonight\"}]", "", Session.into(posted));
        assertEquals("1", Session.await(posted).getCode());
        Session.newUser("13944470301", "Alan");
        Activity main = signedIn("13944470301");
        ((RadioGroup) main.findViewById(R.id.home_radio)).getChildAt(1).performClick();
        for (int i = 0; i < 30 && main.findViewById(R.id.ll_topic_share) == null; i++) {
            AppDriver.run(100);
        }
        String success = main.getString(R.string.Share_success);

        // WeChat chat (0) and moments (1), QQ friend (2) and QZone (3), Weibo (4).
        share(main, R.id.ll_topic_share, 2);
        assertEquals("未安装qq，请安装后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, AppDriver.current().getClass());
        AppDriver.closeFinished();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(main.getPackageManager()).installPackage(qq);
        for (int channel = 0; channel < 5; channel++) {
            ShadowToast.reset();
            Activity sharing = share(main, R.id.ll_topic_share, channel);
            if (channel == 2 || channel == 3) {
                // QQ's share screen answers that the user sent it (10103 friend, 10104 QZone).
                assertEquals(SharedQQActivity.class, sharing.getClass());
                shadowOf(sharing).receiveResult(new Intent(channel == 2 ? "shareToQQ" : "shareToQzone")
                        .setPackage("com.tencent.mobileqq"), channel == 2 ? 10103 : 10104,
                        new Intent().putExtra("key_response", "{\"ret\":0}"));
            }
            for (int i = 0; i < 20 && AppDriver.current() != main; i++) {
                AppDriver.run(100);
            }
            AppDriver.closeFinished();
            assertEquals("channel " + channel, success, ShadowToast.getTextOfLatestToast());
            assertEquals(MainActivity.class, AppDriver.current().getClass());
        }
    }

    /**
     * The privilege page (Mine tab): its share sends the app-wide share text and link, with
     * its own words for WeChat, and reports under its own flavour; the page shows the result.
     */
    @Test
    public void privilegePageShareShowsTheResult() throws Exception {
        Session.newUser("13944470501", "Alan");
        Activity main = signedIn("13944470501");
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getChildAt(3).performClick();
        AppDriver.run(500);
        main.findViewById(R.id.gray_view_llt).performClick();
        Activity privilege = AppDriver.run(1000);
        assertEquals(GayPrivilegeActivity.class, privilege.getClass());

        // Each share opens the popup anew: a reported result ends the share.
        share(privilege, R.id.share_gray, 0);
        assertNotNull(AppDriver.last(SharedWXActivity.class).getIntent().getStringExtra("description"));
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(privilege.getPackageManager()).installPackage(qq);
        Activity sharing = share(privilege, R.id.share_gray, 2);
        Intent toQQ = shadowOf(sharing).peekNextStartedActivityForResult().intent;
        assertEquals("Alan在星星等你，快来一起聊聊吧", toQQ.getStringExtra("title"));
        assertTrue(toQQ.getStringExtra("targetUrl").startsWith("http://share.example/"));
        shadowOf(sharing).receiveResult(toQQ, 10103, new Intent().putExtra("key_response", "{\"ret\":0}"));
        AppDriver.run(300);
        ShadowToast.reset();
        share(privilege, R.id.share_gray, 4);
        for (int i = 0; i < 20 && AppDriver.current() != privilege; i++) {
            AppDriver.run(100);
        }
        assertEquals(privilege.getString(R.string.Share_success), ShadowToast.getTextOfLatestToast());
        assertEquals(GayPrivilegeActivity.class, AppDriver.current().getClass());
    }

    /**
     * The edit page's avatar; a picture that cannot be read comes back from the crop
     * screen with its error, which the page shows; a picture is shown cropped, saved, and
     * uploaded as the avatar.
     */
    @Test
    public void pickedPictureIsCroppedAndUploaded() throws Exception {
        Session.newUser("13944470601", "Alan");
        Activity main = signedIn("13944470601");
        main.findViewById(R.id.toolbar_layout).performClick();
        AppDriver.run(1500).findViewById(R.id.iv_detail_report).performClick();
        Activity edit = AppDriver.run(1000);
        assertEquals(InformationEditActivity.class, edit.getClass());

        // A picture the gallery names but that is gone by the time the crop screen opens it.
        File notPicture = new File(edit.getCacheDir(), "gone.jpg");
        CropActivity failed = pickAvatar(edit, notPicture);
        assertTrue(failed.isFinishing());
        assertEquals(96, shadowOf(failed).getResultCode());
        Throwable error = (Throwable) shadowOf(failed).getResultIntent().getSerializableExtra("com.kevin.crop.Error");
        returnResult(edit, failed);
        assertEquals(error.getMessage(), ShadowToast.getTextOfLatestToast());

        File picture = new File(edit.getCacheDir(), "wide.jpg");
        Bitmap wide = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.rgb(30, 144, 255));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            wide.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        CropActivity crop = pickAvatar(edit, picture);
        assertFalse(crop.isFinishing());
        assertEquals(View.VISIBLE, crop.findViewById(R.id.weixin_act_ucrop).getVisibility());
        assertEquals(crop.getString(R.string.Cut_pictures), text(crop, R.id.base_toolbar_title));
        crop.findViewById(R.id.crop_act_save_imb).performClick();
        assertTrue(crop.isFinishing());
        Uri cropped = shadowOf(crop).getResultIntent().getParcelableExtra("com.kevin.crop.OutputUri");
        Bitmap saved = BitmapFactory.decodeStream(crop.getContentResolver().openInputStream(cropped));
        assertEquals(120, saved.getWidth());
        assertEquals(60, saved.getHeight());
        returnResult(edit, crop);
        for (int i = 0; i < 30 && !"上传成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            AppDriver.run(100);
        }
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Taps the avatar on the edit page, picks the file in the gallery the page asks, and returns
     * the crop screen the page opens.
     */
    private static CropActivity pickAvatar(Activity edit, File file) throws Exception {
        RecyclerView media = (RecyclerView) edit.findViewById(R.id.rv_info);
        media.getChildAt(0).findViewById(R.id.iv_cover).performClick();
        AppDriver.run(100);
        pickInSheet(edit.getString(R.string.Change_Avatar));
        ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppDriver.run(500);
        CropActivity crop = AppDriver.last(CropActivity.class);
        assertNotNull(crop);
        assertEquals(Uri.fromFile(file), crop.getIntent().getParcelableExtra("com.kevin.crop.InputUri"));
        return crop;
    }

    /** Hands the finished screen's result to the page that started it. */
    private static void returnResult(Activity parent, Activity child) throws Exception {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppDriver.run(200);
        AppDriver.closeFinished();
    }

    /** Taps the channel (0 WeChat, 1 moments, 2 QQ, 3 QZone, 4 Weibo) in a share popup. */
    static void tapChannel(View popup, int channel) {
        popup.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        popup.layout(0, 0, 1080, popup.getMeasuredHeight());
        RecyclerView channels = (RecyclerView) popup.findViewById(R.id.rv_popup_shared);
        channels.getChildAt(channel).performClick();
    }

    /**
     * Taps the share button (on the topics tab, the first post's share row), then the channel in
     * the share popup; returns the screen the app has on top once the share screens have run.
     */
    private static Activity share(Activity screen, int button, int channel) throws Exception {
        screen.findViewById(button).performClick();
        AppDriver.run(300);
        tapChannel(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), channel);
        return AppDriver.run(500);
    }

    /** Logs in by SMS and waits for the main screen. */
    private static Activity signedIn(String phone) throws Exception {
        Activity a = Session.loginBySms(phone);
        for (int i = 0; i < 30 && !(a instanceof MainActivity); i++) {
            a = AppDriver.run(100);
        }
        assertEquals(MainActivity.class, a.getClass());
        return a;
    }

    /** Opens Settings from Main: the Mine tab, then its settings row. */
    private static Activity openSettings(Activity main) throws Exception {
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getChildAt(3).performClick();
        AppDriver.run(500);
        main.findViewById(R.id.item_setting).performClick();
        Activity settings = AppDriver.run(500);
        assertEquals(SettingActivity.class, settings.getClass());
        return settings;
    }

    /** What a page's file field asks of the chooser: the picker intent. */
    private static WebChromeClient.FileChooserParams chooser(final Intent intent) {
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return intent;
            }
        };
    }

    /** Calls the bridge's method as the page's script does. */
    private static void js(Object bridge, String name, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(name, types);
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The message of an alert dialog. */
    private static String message(Dialog dialog) {
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

}
