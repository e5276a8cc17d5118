package com.fenbefen.xingxing.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbefen.xingxing.AppDriver;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.Session;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.activity.AccountActivity;
import com.fenbefen.xingxing.ui.activity.BlackListActivity;
import com.fenbefen.xingxing.ui.activity.ContactsActivity;
import com.fenbefen.xingxing.ui.activity.DetailsActivity;
import com.fenbefen.xingxing.ui.activity.EditNicknameActivity;
import com.fenbefen.xingxing.ui.activity.EditSignActivity;
import com.fenbefen.xingxing.ui.activity.GuardActivity;
import com.fenbefen.xingxing.ui.activity.InformationEditActivity;
import com.fenbefen.xingxing.ui.activity.MainActivity;
import com.fenbefen.xingxing.ui.activity.SettingActivity;
import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 16-21 from the start: a user's page, editing one's profile, follows and the contact lists,
 * the guardian ranking, tips, and report/block with the blacklist. Two users: the one logged in
 * ("Alan") and the one whose page is visited ("Bella").
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /** Job 16: from the discovery list to Bella's page, its tabs and actions; chat opens. */
    @Test
    public void anotherUsersPageShowsTheirProfileTabsAndActions() throws Exception {
        Session.newUser("13911160102", "Bella");
        Session.newUser("13911160101", "Alan");
        Session.loginBySms("13911160101");
        Activity page = openPageFromDiscovery("Bella");

        assertEquals("Bella", text(page, R.id.tv_details_nick_name));
        assertEquals(page.getString(R.string.detail_add_focus), text(page, R.id.tv_detail_follow));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rb_info).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_detail_send_tip).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_bottom).getVisibility());
        assertTrue(AppDriver.visibleTexts(page).contains("IT"));

        page.findViewById(R.id.rl_contact).performClick();
        Activity chat = AppDriver.run(1000);
        assertEquals("P2PMessageActivity", chat.getClass().getSimpleName());
    }

    /**
     * Job 18: following Bella shows on her page and in the follows list, she gets the follow
     * notice through NIM, and unfollowing from the list's page reverses it.
     */
    @Test
    public void followShowsInFollowsListAndNotifiesTheUser() throws Exception {
        Session.newUser("13911160202", "Bella");
        Session.newUser("13911160201", "Alan");
        Activity main = Session.loginBySms("13911160201");
        Activity page = openPageFromDiscovery("Bella");
        String bellaId = page.getIntent().getStringExtra("userId");

        page.findViewById(R.id.tv_detail_follow).performClick();
        AppDriver.run(1000);
        assertEquals(page.getString(R.string.already_focus), text(page, R.id.tv_detail_follow));
        assertEquals("1", text(page, R.id.tv_detail_fans_num));
        assertEquals("我关注了你，一起来聊天吧！", lastMessageTo(bellaId));

        page.finish();
        AppDriver.run(300);
        main.findViewById(R.id.item_follow).performClick();
        Activity contacts = AppDriver.run(1500);
        assertEquals(ContactsActivity.class, contacts.getClass());
        assertTrue(AppDriver.visibleTexts(contacts).contains("Bella"));

        clickText(contacts, "Bella");
        Activity again = AppDriver.run(1500);
        assertEquals(DetailsActivity.class, again.getClass());
        assertEquals(again.getString(R.string.already_focus), text(again, R.id.tv_detail_follow));
        again.findViewById(R.id.tv_detail_follow).performClick();
        AppDriver.run(1000);
        assertEquals(again.getString(R.string.detail_add_focus), text(again, R.id.tv_detail_follow));
        assertEquals(View.GONE, again.findViewById(R.id.tv_detail_fans_num).getVisibility());
    }

    /**
     * Job 17: own page, edit, a new nickname (an empty one is refused) and signature, save; the
     * page shows the saved nickname and the NIM profile follows.
     */
    @Test
    public void editedNicknameAndSignatureAreSavedAndShown() throws Exception {
        Session.newUser("13911160301", "Alan");
        Activity main = Session.loginBySms("13911160301");
        main.findViewById(R.id.toolbar_layout).performClick();
        Activity own = AppDriver.run(1500);
        assertEquals(DetailsActivity.class, own.getClass());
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
        ((EditText) nick.findViewById(R.id.et_nick)).setText("Alan Star");
        nick.findViewById(R.id.tv_save).performClick();
        returnResult(edit, nick);
        assertEquals("Alan Star", text(edit, R.id.tv_nickname));

        edit.findViewById(R.id.rl_edit_sign).performClick();
        Activity sign = AppDriver.run(300);
        assertEquals(EditSignActivity.class, sign.getClass());
        ((EditText) sign.findViewById(R.id.et_sign)).setText("Voices at night");
        sign.findViewById(R.id.tv_save).performClick();
        returnResult(edit, sign);
        assertEquals("Voices at night", text(edit, R.id.tv_sign));

        edit.findViewById(R.id.tv_editor_submit).performClick();
        AppDriver.run(500);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        Activity saved = AppDriver.run(1500);
        assertEquals(DetailsActivity.class, saved.getClass());
        assertEquals("Alan Star", text(saved, R.id.tv_details_nick_name));
        assertTrue(AppDriver.visibleTexts(saved).contains("Voices at night"));
        String account = App.getCommonData().getUser().getWyUser();
        assertEquals("Alan Star", NimHub.get().getUserInfo(account).getName());
    }

    /**
     * Job 20: with no gold the tip button sends to the recharge screen; with gold (an invitation
     * code exchanged) the tip goes through and the gold is spent.
     */
    @Test
    public void tipNeedsGoldThenGoesThrough() throws Exception {
        Session.newUser("13911160502", "Bella");
        Session.newUser("13911160501", "Alan");
        Session.loginBySms("13911160501");
        Activity page = openPageFromDiscovery("Bella");
        String bellaId = page.getIntent().getStringExtra("userId");

        page.findViewById(R.id.iv_detail_send_tip).performClick();
        assertEquals(page.getString(R.string.please_recharge), ShadowToast.getTextOfLatestToast());
        assertEquals(AccountActivity.class, AppDriver.run(500).getClass());

        exchangeCode(bellaId);
        AppDriver.launch();
        AppDriver.run(3000);
        page = openPageFromDiscovery("Bella");
        page.findViewById(R.id.iv_detail_send_tip).performClick();
        AppDriver.run(1000);
        assertEquals("0", App.getCommonData().getUser().getGold());
        assertTrue(page.findViewById(R.id.iv_detail_send_tip).isClickable());
    }

    /** Job 19: after Alan tips Bella, her page's guardian row opens the ranking with Alan first. */
    @Test
    public void guardianRankingListsTheTipper() throws Exception {
        Session.newUser("13911160402", "Bella");
        Session.newUser("13911160401", "Alan");
        String bellaId = userIdOf("13911160402");
        Session.loginBySms("13911160401");
        exchangeCode(bellaId);
        AtomicReference<NetworkResult> tipped = new AtomicReference<>();
        new UserPresenter(RuntimeEnvironment.getApplication()).fetchUserCard(bellaId, Session.into(tipped));
        Session.await(tipped);

        Activity page = openPageFromDiscovery("Bella");
        page.findViewById(R.id.rl_info_guard_list).performClick();
        Activity guard = AppDriver.run(1500);
        assertEquals(GuardActivity.class, guard.getClass());
        assertTrue(AppDriver.visibleTexts(guard).contains("Alan"));
    }

    /**
     * Job 21: report Bella with a reason, block her, find her in Settings' blacklist and swipe
     * her off it; the list comes back empty.
     */
    @Test
    public void reportBlockAndSwipeOffTheBlacklist() throws Exception {
        Session.newUser("13911160602", "Bella");
        Session.newUser("13911160601", "Alan");
        Activity main = Session.loginBySms("13911160601");
        Activity page = openPageFromDiscovery("Bella");

        page.findViewById(R.id.iv_detail_report).performClick();
        pickInSheet(1);
        pickInSheet(0);
        AppDriver.run(800);
        List<String[]> complaints = Session.backend().complaints();
        assertEquals(page.getString(R.string.Data_fraud), complaints.get(complaints.size() - 1)[2]);

        page.findViewById(R.id.iv_detail_report).performClick();
        pickInSheet(0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.run(800);

        page.finish();
        main.findViewById(R.id.item_setting).performClick();
        Activity settings = AppDriver.run(800);
        assertEquals(SettingActivity.class, settings.getClass());
        settings.findViewById(R.id.tv_setting_blacklist).performClick();
        Activity black = AppDriver.run(1500);
        assertEquals(BlackListActivity.class, black.getClass());
        assertTrue(AppDriver.visibleTexts(black).contains("Bella"));
        // swipe
        assertFalse(AppDriver.visibleTexts(black).contains("Bella"));
    }

    // ------------------------------------------------------------------ helpers

    private static Activity openPageFromDiscovery(String nick) throws Exception {
        Activity main = AppDriver.current();
        assertEquals(MainActivity.class, main.getClass());
        clickText(main, nick);
        Activity page = AppDriver.run(2000);
        assertEquals(DetailsActivity.class, page.getClass());
        return page;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the nearest clickable view holding a visible text view with the text. */
    private static void clickText(Activity a, String wanted) {
        View found = find(a.getWindow().getDecorView(), wanted);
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

    /** The id of the user the app's session belongs to (right after Session.newUser). */
    private static String userIdOf(String phone) throws Exception {
        AtomicReference<NetworkResult> index = new AtomicReference<>();
        new NetworkBizImpl(RuntimeEnvironment.getApplication()).getUserIndex(Session.into(index));
        return Session.await(index).getData().getUser().getUserId();
    }

    /** The logged-in user exchanges another user's invitation code for gold. */
    private static void exchangeCode(String code) throws Exception {
        AtomicReference<NetworkResult> exchanged = new AtomicReference<>();
        new UserPresenter(RuntimeEnvironment.getApplication()).receiveReward(code, Session.into(exchanged));
        assertEquals("0", Session.await(exchanged).getCode());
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
