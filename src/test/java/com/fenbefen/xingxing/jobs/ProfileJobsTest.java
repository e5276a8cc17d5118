package com.fenbefen.xingxing.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenbefen.xingxing.AppDriver;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.Session;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.Emotion;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.ShieldList;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.activity.AccountActivity;
import com.fenbefen.xingxing.ui.activity.BlackListActivity;
import com.fenbefen.xingxing.ui.activity.ContactsActivity;
import com.fenbefen.xingxing.ui.activity.CropActivity;
import com.fenbefen.xingxing.ui.activity.DetailsActivity;
import com.fenbefen.xingxing.ui.activity.EditNicknameActivity;
import com.fenbefen.xingxing.ui.activity.EditSignActivity;
import com.fenbefen.xingxing.ui.activity.GuardActivity;
import com.fenbefen.xingxing.ui.activity.InformationEditActivity;
import com.fenbefen.xingxing.ui.activity.MainActivity;
import com.fenbefen.xingxing.ui.activity.SettingActivity;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;
import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the start: a user's page, editing one's profile, follows and the contact lists,
 * the guardian ranking, tips, and report/block with the blacklist. Two users: the one logged in
 * ("Alan") and the one whose page is visited ("Bella").
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /** From the discovery list to Bella's page, its tabs and actions; chat opens. */
    @Test
    public void anotherUsersPageShowsTheirProfileTabsAndActions() throws Exception {
        Session.newUser("13911160102", "Bella");
        Session.newUser("13911160101", "Alan");
        login("13911160101");
        Activity page = openPageFromDiscovery("Bella");

        assertEquals("Bella", text(page, R.id.tv_details_nick_name));
        assertEquals(page.getString(R.string.detail_add_focus), text(page, R.id.tv_detail_follow));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rb_info).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_detail_send_tip).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_bottom).getVisibility());
        assertTrue(AppDriver.visibleTexts(page).contains("engineer"));
        ViewPager tabs = (ViewPager) page.findViewById(R.id.vp_detail_contacts);
        assertEquals(4, tabs.getAdapter().getCount());
        int[] buttons = {R.id.rb_topic, R.id.rb_vc, R.id.rb_video, R.id.rb_info};
        for (int i = 0; i < buttons.length; i++) {
            ((RadioButton) page.findViewById(buttons[i])).setChecked(true);
            AppDriver.run(300);
            assertEquals((i + 1) % 4, tabs.getCurrentItem());
        }

        page.findViewById(R.id.rl_contact).performClick();
        until(() -> "P2PMessageActivity".equals(AppDriver.current().getClass().getSimpleName()));
    }

    /**
     * Alan follows Bella: her page counts him, she gets the follow notice through NIM and
     * his follows list holds her. Bella, logged in, finds him among her fans, follows back, has
     * him among her friends, and unfollows him from there.
     */
    @Test
    public void followFansFriendsAndUnfollow() throws Exception {
        Session.newUser("13911160202", "Bella");
        Session.newUser("13911160201", "Alan");
        Activity main = login("13911160201");
        Activity page = openPageFromDiscovery("Bella");
        String bellaId = page.getIntent().getStringExtra("userId");

        page.findViewById(R.id.tv_detail_follow).performClick();
        until(() -> page.getString(R.string.already_focus).equals(text(page, R.id.tv_detail_follow)));
        assertEquals("1", text(page, R.id.tv_detail_fans_num));
        assertEquals("我关注了你，一起来聊天吧！", lastMessageTo(bellaId));
        page.finish();
        AppDriver.run(300);
        openList(main, R.id.item_follow, "Bella").finish();

        main.findViewById(R.id.item_setting).performClick();
        AppDriver.run(500).findViewById(R.id.tv_setting_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.run(500);
        Session.loginBySms("13911160202");
        Activity bellaMain = until(() -> AppDriver.current() instanceof MainActivity
                && find(AppDriver.current().getWindow().getDecorView(), "Bella") != null);

        Activity fans = openList(bellaMain, R.id.item_follower, "Alan");
        clickText(fans, "Alan");
        Activity alan = untilPage();
        alan.findViewById(R.id.tv_detail_follow).performClick();
        until(() -> alan.getString(R.string.already_focus).equals(text(alan, R.id.tv_detail_follow)));
        alan.finish();
        fans.finish();
        AppDriver.run(300);

        clickText(openList(bellaMain, R.id.item_frineds, "Alan"), "Alan");
        Activity again = untilPage();
        assertEquals(again.getString(R.string.already_focus), text(again, R.id.tv_detail_follow));
        again.findViewById(R.id.tv_detail_follow).performClick();
        until(() -> again.getString(R.string.detail_add_focus).equals(text(again, R.id.tv_detail_follow)));
        assertEquals(View.GONE, again.findViewById(R.id.tv_detail_fans_num).getVisibility());
    }

    /**
     * Own page, edit, a new nickname (an empty one is refused), signature (set twice, it
     * counts once), school (found by search) and emotional state, save; the page shows them, the
     * NIM profile takes the nickname, and the editor opens again on the saved values.
     */
    @Test
    public void editedProfileFieldsAreSavedAndShown() throws Exception {
        Session.newUser("13911160301", "Alan");
        Activity main = login("13911160301");
        main.findViewById(R.id.toolbar_layout).performClick();
        Activity own = untilPage();
        own.findViewById(R.id.iv_detail_report).performClick();
        Activity edit = AppDriver.run(1000);
        assertEquals(InformationEditActivity.class, edit.getClass());
        assertEquals("Alan", text(edit, R.id.tv_nickname));

        edit.findViewById(R.id.rl_edit_nickname).performClick();
        Activity nick = AppDriver.run(300);
        assertEquals(EditNicknameActivity.class, nick.getClass());
        ((EditText) nick.findViewById(R.id.et_nick)).setText("  ");
        nick.findViewById(R.id.tv_save).performClick();
        assertEquals("昵称不能输入为空", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
        AppDriver.run(100);
        ((EditText) nick.findViewById(R.id.et_nick)).setText("Alan Star");
        nick.findViewById(R.id.tv_save).performClick();
        returnResult(edit, nick);
        assertEquals("Alan Star", text(edit, R.id.tv_nickname));

        edit.findViewById(R.id.rl_edit_sign).performClick();
        Activity sign = AppDriver.run(300);
        assertEquals(EditSignActivity.class, sign.getClass());
        ((EditText) sign.findViewById(R.id.et_sign)).setText("Voices");
        sign.findViewById(R.id.tv_save).performClick();
        returnResult(edit, sign);
        // A second signature replaces the first: it counts once in the personal info (with the job).
        edit.findViewById(R.id.rl_edit_sign).performClick();
        Activity resign = AppDriver.run(300);
        ((EditText) resign.findViewById(R.id.et_sign)).setText("Voices at night");
        resign.findViewById(R.id.tv_save).performClick();
        returnResult(edit, resign);
        assertEquals("Voices at night", text(edit, R.id.tv_sign));
        assertEquals("2/4", text(edit, R.id.tv_person_info));

        edit.findViewById(R.id.rl_edit_school).performClick();
        Activity school = AppDriver.run(300);
        ((EditText) school.findViewById(R.id.et_search)).setText("Star University");
        until(() -> find(school.findViewById(R.id.rv_school), "Star University") != null);
        click(find(school.findViewById(R.id.rv_school), "Star University"));
        school.findViewById(R.id.tv_save).performClick();
        returnResult(edit, school);
        assertEquals("Star University", text(edit, R.id.tv_school));

        edit.findViewById(R.id.rl_edit_emotion).performClick();
        Dialog emotions = ShadowDialog.getLatestDialog();
        findPicker(emotions.getWindow().getDecorView()).setValue(1);
        emotions.findViewById(R.id.ll).performClick();
        AppDriver.run(100);
        assertEquals(new Emotion(1).getPickerViewText(), text(edit, R.id.tv_emotion));

        edit.findViewById(R.id.tv_editor_submit).performClick();
        Activity saved = until(() -> edit.isFinishing() && AppDriver.current() instanceof DetailsActivity
                && "Alan Star".equals(text(AppDriver.current(), R.id.tv_details_nick_name)));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(saved, "Voices at night"));
        String account = App.getCommonData().getUser().getWyUser();
        assertEquals("Alan Star", NimHub.get().getUserInfo(account).getName());

        saved.findViewById(R.id.iv_detail_report).performClick();
        Activity reopened = AppDriver.run(1000);
        assertEquals("Star University", text(reopened, R.id.tv_school));
        assertEquals(edit.getString(R.string.Single), text(reopened, R.id.tv_emotion));
    }

    /**
     * Profile media: a new avatar (picked, cropped, uploaded), an album photo and a video
     * (compressed, uploaded) are kept on save; the page then pages through all three and the NIM
     * profile takes the avatar.
     */
    @Test
    public void avatarAlbumPhotoAndVideoAreUploadedAndKept() throws Exception {
        Session.newUser("13911160701", "Alan");
        Activity main = login("13911160701");
        main.findViewById(R.id.toolbar_layout).performClick();
        untilPage().findViewById(R.id.iv_detail_report).performClick();
        Activity edit = AppDriver.run(1000);
        assertEquals(InformationEditActivity.class, edit.getClass());
        File photo = picture(edit, "pick.jpg");

        RecyclerView media = (RecyclerView) edit.findViewById(R.id.rv_info);
        media.getChildAt(0).findViewById(R.id.iv_cover).performClick();
        pickInSheet(0);
        pickAndCrop(edit, "image/*", photo);
        until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        edit.findViewById(R.id.iv_add).performClick();
        pickInSheet(0);
        pickAndCrop(edit, "image/*", photo);
        until(() -> media.getAdapter().getItemCount() == 2);

        File clip = new File(edit.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        AppDriver.run(100);
        edit.findViewById(R.id.iv_add).performClick();
        pickInSheet(1);
        shadowOf(edit).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(clip)));
        until(() -> media.getAdapter().getItemCount() == 3);

        edit.findViewById(R.id.tv_editor_submit).performClick();
        until(() -> edit.isFinishing() && AppDriver.current() instanceof DetailsActivity
                && "3".equals(text(AppDriver.current(), R.id.detail_total_page)));
        String avatar = App.getCommonData().getUser().getAvatar();
        assertTrue(avatar.contains("/upload/"));
        String account = App.getCommonData().getUser().getWyUser();
        assertEquals(avatar, NimHub.get().getUserInfo(account).getAvatar());
    }

    /**
     * With no gold the tip button sends to the recharge screen; with gold (an invitation
     * code exchanged) the tip goes through and the gold is spent.
     */
    @Test
    public void tipNeedsGoldThenGoesThrough() throws Exception {
        Session.newUser("13911160502", "Bella");
        Session.newUser("13911160501", "Alan");
        login("13911160501");
        Activity page = openPageFromDiscovery("Bella");
        String bellaId = page.getIntent().getStringExtra("userId");

        page.findViewById(R.id.iv_detail_send_tip).performClick();
        assertEquals(page.getString(R.string.please_recharge), ShadowToast.getTextOfLatestToast());
        assertEquals(AccountActivity.class, AppDriver.run(500).getClass());

        exchangeCode(bellaId);
        AppDriver.launch();
        Activity paid = openPageFromDiscovery("Bella");
        assertEquals("10", App.getCommonData().getUser().getGold());
        paid.findViewById(R.id.iv_detail_send_tip).performClick();
        until(() -> "0".equals(App.getCommonData().getUser().getGold())
                && paid.findViewById(R.id.iv_detail_send_tip).isClickable());
    }

    /** After Alan tips Bella, her page's guardian row opens the ranking with Alan first. */
    @Test
    public void guardianRankingListsTheTipper() throws Exception {
        Session.newUser("13911160402", "Bella");
        Session.newUser("13911160401", "Alan");
        login("13911160401");
        Activity page = openPageFromDiscovery("Bella");
        String bellaId = page.getIntent().getStringExtra("userId");
        exchangeCode(bellaId);
        AtomicReference<NetworkResult> tipped = new AtomicReference<>();
        new UserPresenter(RuntimeEnvironment.getApplication()).tipUser(bellaId, Session.into(tipped));
        Session.await(tipped);
        page.finish();
        AppDriver.run(300);

        page = openPageFromDiscovery("Bella");
        page.findViewById(R.id.rl_info_guard_list).performClick();
        until(() -> AppDriver.current() instanceof GuardActivity
                && AppDriver.visibleTexts(AppDriver.current()).contains("Alan"));
    }

    /**
     * Report Bella with a reason, block her, find her in Settings' blacklist and swipe
     * her off it; the list comes back empty.
     */
    @Test
    public void reportBlockAndSwipeOffTheBlacklist() throws Exception {
        Session.newUser("13911160602", "Bella");
        Session.newUser("13911160601", "Alan");
        Activity main = login("13911160601");
        Activity page = openPageFromDiscovery("Bella");

        page.findViewById(R.id.iv_detail_report).performClick();
        pickInSheet(1);
        pickInSheet(0);
        until(() -> dialogTexts(ShadowDialog.getLatestDialog()).contains("✓ "));

        page.findViewById(R.id.iv_detail_report).performClick();
        pickInSheet(0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> dialogTexts(ShadowDialog.getLatestDialog()).contains("✓ "));

        page.finish();
        main.findViewById(R.id.item_setting).performClick();
        Activity settings = AppDriver.run(800);
        assertEquals(SettingActivity.class, settings.getClass());
        settings.findViewById(R.id.tv_setting_blacklist).performClick();
        Activity black = until(() -> AppDriver.current() instanceof BlackListActivity
                && AppDriver.visibleTexts(AppDriver.current()).contains("Bella"));
        swipeFirstRow((RecyclerView) black.findViewById(R.id.rv_black_list));
        assertFalse(AppDriver.visibleTexts(black).contains("Bella"));
        settle(1500);
        black.finish();
        settings.findViewById(R.id.tv_setting_blacklist).performClick();
        Activity reopened = AppDriver.run(300);
        settle(1500);
        assertEquals(BlackListActivity.class, reopened.getClass());
        assertFalse(AppDriver.visibleTexts(reopened).contains("Bella"));
    }

    /**
     * Eleven blocked users fill the blacklist's first page and one row of the second. Coming
     * back to the screen shows no row twice; a load-more that finds an empty page ends.
     */
    @Test
    public void blacklistPagesShowEachRowOnceAndEnd() throws Exception {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            Session.newUser("139111607" + (10 + i), "Blocked" + i);
            AtomicReference<NetworkResult> me = new AtomicReference<>();
            new NetworkBizImpl(RuntimeEnvironment.getApplication()).getUserIndex(Session.into(me));
            ids.add(Session.await(me).getData().getUser().getUserId());
        }
        Session.newUser("13911160701", "Alan");
        for (String id : ids) {
            AtomicReference<NetworkResult> blocked = new AtomicReference<>();
            new UserPresenter(RuntimeEnvironment.getApplication()).blockUser(id, Session.into(blocked));
            Session.await(blocked);
        }
        Activity black = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), BlackListActivity.class));
        RecyclerView list = (RecyclerView) black.findViewById(R.id.rv_black_list);
        CustomRefreshLayout layout = (CustomRefreshLayout) black.findViewById(R.id.srl_black_list);
        until(() -> list.getAdapter().getItemCount() == 10);
        layout.setLoadMore(true);
        until(() -> list.getAdapter().getItemCount() == 11 && !layout.isLoadMore());

        AppDriver.leaveAndReturn(black);
        settle(1500);
        List<String> shown = new ArrayList<>();
        for (ShieldList row : ReflectionHelpers.<List<ShieldList>>getField(black, "shieldLists")) {
            assertFalse(row.getId(), shown.contains(row.getId()));
            shown.add(row.getId());
        }

        swipeFirstRow(list);
        AppDriver.leaveAndReturn(black);
        settle(1500);
        layout.setLoadMore(true);
        until(() -> !layout.isLoadMore());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in through the screens and waits (in real time too) for the main screen. */
    private static Activity login(String phone) throws Exception {
        Session.loginBySms(phone);
        return until(() -> AppDriver.current() instanceof MainActivity && find(AppDriver.current().getWindow().getDecorView(), "Alan") != null);
    }

    /** Runs the app for the time, giving the network real time as well. */
    private static void settle(long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            AppDriver.run(100);
            Thread.sleep(20);
        }
    }

    /** Waits for the newest screen to be a user's page with its profile loaded. */
    private static Activity untilPage() throws Exception {
        return until(() -> AppDriver.current() instanceof DetailsActivity
                && ((TextView) AppDriver.current().findViewById(R.id.tv_details_nick_name)).length() > 0);
    }

    /** Runs the app until the condition holds (at most 10 s of looper time), returns the newest screen. */
    private static Activity until(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            AppDriver.run(100);
            Thread.sleep(20);
        }
        Activity now = AppDriver.current();
        assertTrue("still on " + now + " " + AppDriver.visibleTexts(now), condition.getAsBoolean());
        return now;
    }

    /** Opens one of Mine's contact lists and waits for the name in it. */
    private static Activity openList(Activity main, int item, String name) throws Exception {
        main.findViewById(item).performClick();
        return until(() -> AppDriver.current() instanceof ContactsActivity && !AppDriver.current().isFinishing()
                && AppDriver.visibleTexts(AppDriver.current()).contains(name));
    }

    /** Taps the user in the discovery list and waits for their page to load. */
    private static Activity openPageFromDiscovery(String nick) throws Exception {
        Activity main = until(() -> AppDriver.current() instanceof MainActivity
                && find(AppDriver.current().getWindow().getDecorView(), nick) != null);
        clickText(main, nick);
        return untilPage();
    }

    /** Whether a visible text on the screen holds the part. */
    private static boolean shows(Activity a, String part) {
        for (String t : AppDriver.visibleTexts(a)) {
            if (t.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the nearest clickable view holding a visible text view with the text. */
    private static void clickText(Activity a, String wanted) {
        click(find(a.getWindow().getDecorView(), wanted));
    }

    /** Taps the view, or the nearest parent that takes taps. */
    private static void click(View found) {
        while (found != null && !found.hasOnClickListeners()) {
            found = (View) found.getParent();
        }
        found.performClick();
    }

    private static View find(View v, String wanted) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && wanted.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), wanted);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static List<String> dialogTexts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v instanceof TextView) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /** Drags the list's first row sideways across most of its width, as a finger does. */
    private static void swipeFirstRow(RecyclerView list) throws Exception {
        View row = list.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        float x = row.getWidth() * 0.1f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + row.getWidth() * 0.08f * i, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + row.getWidth() * 0.8f, y, 0));
        AppDriver.run(1500);
    }

    /** A small JPEG in the app's cache, as a gallery would hand over. */
    private static File picture(Activity a, String name) throws Exception {
        File f = new File(a.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFD602);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Answers the screen's gallery request with the file, then saves the crop screen it opens. */
    private static void pickAndCrop(Activity screen, String type, File file) throws Exception {
        shadowOf(screen).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType(type), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        Activity crop = AppDriver.run(500);
        assertEquals(CropActivity.class, crop.getClass());
        crop.findViewById(R.id.crop_act_save_imb).performClick();
        returnResult(screen, crop);
        AppDriver.run(1000);
    }

    /** Hands the finished child's result to the screen that started it. */
    private static void returnResult(Activity parent, Activity child) throws Exception {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppDriver.run(200);
    }

    /** Taps the item at the position in the newest action sheet. */
    private static void pickInSheet(int position) throws Exception {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView list = findList(sheet.getWindow().getDecorView());
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppDriver.run(300);
    }

    private static NumberPicker findPicker(View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker f = findPicker(((ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView f = findList(((ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The logged-in user exchanges another user's invitation code for gold. */
    private static void exchangeCode(String code) throws Exception {
        AtomicReference<NetworkResult> exchanged = new AtomicReference<>();
        new UserPresenter(RuntimeEnvironment.getApplication()).exchangeRewardCode(code, Session.into(exchanged));
        assertEquals("兑换成功", Session.await(exchanged).getData().getExchangeTitle());
    }

    /** The text of the newest conversation the NIM account has. */
    private static String lastMessageTo(String account) throws Exception {
        String me = NimHub.account();
        NimHub.actAs(account);
        final List<RecentContact> got = new ArrayList<>();
        NimHub.get().queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> contacts) {
                got.addAll(contacts);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable t) {
            }
        });
        NimHub.actAs(me);
        AppDriver.run(200);
        return got.isEmpty() ? null : got.get(0).getContent();
    }
}
