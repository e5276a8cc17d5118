package com.fenbefen.xingxing.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenbefen.xingxing.AppDriver;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.Screens;
import com.fenbefen.xingxing.Session;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.User;
import com.fenbefen.xingxing.ui.activity.AccountActivity;
import com.fenbefen.xingxing.ui.activity.ApplyCvStateActivity;
import com.fenbefen.xingxing.ui.activity.ChooseLocalVideoActivity;
import com.fenbefen.xingxing.ui.activity.DetailsActivity;
import com.fenbefen.xingxing.ui.activity.EditSchoolActivity;
import com.fenbefen.xingxing.ui.activity.FilterActivity;
import com.fenbefen.xingxing.ui.activity.InformationEditActivity;
import com.fenbefen.xingxing.ui.activity.MultiAudioActivity;
import com.fenbefen.xingxing.ui.activity.PublishBindActivity;
import com.fenbefen.xingxing.ui.activity.TalkAboutActivity;
import com.fenbefen.xingxing.ui.activity.TopicPublishActivity;
import com.fenbefen.xingxing.ui.fragment.OrderFragment;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;
import com.fenbefen.xingxing.ui.widget.RangeSeekBar;
import com.fenbefen.xingxing.utils.SpUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the start: the main screen and its home tabs, discovering users with
 * filters, random voice matching, the voice-actor list, and the school search.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest {

    /** The four home tabs, the filter sheet, each tab's "+", and the message and mine tabs. */
    @Test
    public void mainScreenHomeTabsFilterSheetPlusButtonsMessageAndMine() throws Exception {
        Activity main = Session.loginBySms(Session.newUser("13912120001", "Tabby"));
        RadioGroup homeTabs = main.findViewById(R.id.home_radio);
        assertEquals(Arrays.asList("发现", "话题", "短视频", "声优"), texts(homeTabs));

        main.findViewById(R.id.iv_main_filter).performClick();
        AppDriver.run(300);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(texts(sheet.getWindow().getDecorView()).containsAll(Arrays.asList("全部", "只看男", "只看女", "自定义")));
        sheet.dismiss();

        // Each tab's "+": publish a post, upload a short video, and (not yet a voice actor) the
        // state of one's voice-actor application.
        assertEquals(TopicPublishActivity.class, plus(main, 1).getClass());
        assertEquals(ChooseLocalVideoActivity.class, plus(main, 2).getClass());
        assertEquals(ApplyCvStateActivity.class, plus(main, 3).getClass());

        RadioGroup mainTabs = main.findViewById(R.id.rg_main_tab);
        mainTabs.getChildAt(2).performClick();
        AppDriver.run(500);
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        mainTabs.getChildAt(3).performClick();
        AppDriver.run(500);
        assertEquals(3, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertTrue(AppDriver.visibleTexts(main).contains("Tabby"));
        // Rebuilt with the mine tab open (as on a rotation), the main screen comes back.
        main.recreate();
        Activity rebuilt = AppDriver.run(1000);
        assertFalse(rebuilt == main);
        assertTrue(AppDriver.visibleTexts(rebuilt).contains("Tabby"));
    }

    /**
     * The rankings tab lists the users of the picked ranking; following a user from a
     * row of the popular ranking counts the new fan there.
     */
    @Test
    public void rankingsListUsersAndCountANewFan() throws Exception {
        String fan = Session.newUser("13912120062", "Fan");
        Session.newUser("13912120061", "Pop", "2");
        Activity main = Session.loginBySms(fan);
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getChildAt(1).performClick();
        AppDriver.run(300);
        OrderFragment order = null;
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) {
                order = (OrderFragment) f;
            }
        }
        order.getView().findViewById(R.id.rb_4).performClick();
        AppDriver.run(500);
        RecyclerView popular = null;
        for (Fragment page : order.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("PAGE") == 4) {
                popular = page.getView().findViewById(R.id.attention_recyclerView);
            }
        }
        final RecyclerView list = popular;
        assertTrue(AppDriver.until(() -> rows(list).containsAll(Arrays.asList("Pop", "Fan")), 5000));
        assertTrue(texts(rowOf(list, "Pop").itemView).contains("0 fans"));

        ((CheckBox) rowOf(list, "Pop").itemView.findViewById(R.id.cb_focus)).performClick();
        AppDriver.run(500);
        order.getView().findViewById(R.id.rb_week).performClick();
        assertTrue(AppDriver.until(() -> rowOf(list, "Pop") != null
                && texts(rowOf(list, "Pop").itemView).contains("1 fans"), 5000));
    }

    /** The bound row of the list at the position. */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder rowAt(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** The bound row of the list that shows the text. */
    private static RecyclerView.ViewHolder rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (texts(rowAt(list, i).itemView).contains(text)) {
                return rowAt(list, i);
            }
        }
        return null;
    }

    /** Opens the home tab, taps its "+" and returns the screen it opened, then closes that screen. */
    private static Activity plus(Activity main, int tab) throws Exception {
        ((RadioGroup) main.findViewById(R.id.home_radio)).getChildAt(tab).performClick();
        AppDriver.run(500);
        main.findViewById(R.id.iv_main_rec).performClick();
        Activity opened = AppDriver.run(1000);
        opened.finish();
        AppDriver.run(300);
        return opened;
    }

    /** A custom filter narrows the discover list, is kept for the next visit, and a row opens the user. */
    @Test
    public void discoverUsersWithACustomFilterKeptThroughApp() throws Exception {
        Session.newUser("13912120011", "Bella", "2");
        Session.newUser("13912120012", "Carl", "1");
        Activity main = Session.loginBySms(Session.newUser("13912120013", "Dora", "1"));
        RecyclerView list = main.findViewById(R.id.rv_meet);
        assertTrue(rows(list).containsAll(Arrays.asList("Bella", "Carl")));

        main.findViewById(R.id.iv_main_filter).performClick();
        AppDriver.run(300);
        Screens.pickInSheet("自定义");
        Activity filter = AppDriver.run(800);
        assertEquals(FilterActivity.class, filter.getClass());
        filter.findViewById(R.id.rb_woman).performClick();
        dragAgeMax(filter, 38);
        filter.findViewById(R.id.tv_filter_submit).performClick();
        AppDriver.run(1500);
        assertTrue(rows(list).contains("Bella"));
        assertFalse(rows(list).contains("Carl"));

        main.findViewById(R.id.iv_main_filter).performClick();
        AppDriver.run(300);
        Screens.pickInSheet("自定义");
        filter = AppDriver.run(800);
        assertTrue(((RadioButton) filter.findViewById(R.id.rb_woman)).isChecked());
        assertEquals(38, Screens.find(filter.getWindow().getDecorView(), RangeSeekBar.class).getSelectedMaxValue());
        filter.finish();
        AppDriver.run(300);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity details = AppDriver.run(1500);
        assertEquals(DetailsActivity.class, details.getClass());
        assertTrue(AppDriver.visibleTexts(details).contains("Bella"));
    }

    /**
     * Users who sign up while the discover list is open come with the next push for more,
     * and a further push brings none of them again.
     */
    @Test
    public void discoverListLoadsMorePagesWithoutRepeats() throws Exception {
        Session.newUser("13912120014", "Meet4", "2");
        Activity main = Session.loginBySms(Session.newUser("13912120018", "Milo"));
        RecyclerView list = main.findViewById(R.id.rv_meet);
        // Three more women sign up on their phones (their own sessions), then Milo pushes twice.
        String cookie = (String) SpUtils.get("cookie", "");
        for (int i = 5; i <= 7; i++) {
            Session.newUser("1391212001" + i, "Meet" + i, "2");
        }
        SpUtils.put("cookie", cookie);
        pushForMore(main);
        pushForMore(main);
        List<String> meets = new ArrayList<>();
        for (String text : rows(list)) {
            if (text.startsWith("Meet")) {
                meets.add(text);
            }
        }
        meets.sort(null);
        assertEquals(Arrays.asList("Meet4", "Meet5", "Meet6", "Meet7"), meets);
    }

    /** Scrolls the discover list to its end and pushes it up past the footer, as a finger does. */
    private static void pushForMore(Activity main) throws Exception {
        RecyclerView list = main.findViewById(R.id.rv_meet);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.run(300);
        CustomRefreshLayout layout = main.findViewById(R.id.srl_meet_refresh);
        float y = layout.getHeight() * 0.8f;
        Screens.drag(layout, layout.getWidth() / 2f, y, y - 300);
        assertTrue(layout.isLoadMore());
        assertTrue(AppDriver.until(() -> !layout.isLoadMore(), 5000));
    }

    /** Drags the upper thumb of the filter's age bar from its end to the age, as a finger does. */
    private static void dragAgeMax(Activity filter, int age) {
        RangeSeekBar<?> bar = Screens.find(filter.getWindow().getDecorView(), RangeSeekBar.class);
        float r = 12 * filter.getResources().getDisplayMetrics().density;
        float to = r + (age - 18) / 22f * (bar.getWidth() - 2 * r);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() - r, r, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, r, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, r, 0));
    }

    /**
     * Behind the phone gate (passed by a phone user) the match screen's heartbeat finds a
     * waiting user, told by an IM notification; skip drops the offer, accept calls; in the call
     * follow is stored, add time and tip stop at the gold gate (recharge), report offers the
     * block options, and closing ends the call and waits again.
     */
    @Test
    public void randomVoiceMatchBehindTheGoldGate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Session.newUser("13912120031", "Wendy", "2");
        // Wendy's phone: waiting for a match, and (once Alex is in) answering calls.
        String wendyCookie = (String) SpUtils.get("cookie", "");
        AtomicReference<NetworkResult> index = new AtomicReference<>();
        new NetworkBizImpl(app).getUserIndex(Session.into(index));
        User wendy = Session.await(index).getData().getUser();
        waitForMatch(app, wendyCookie);

        Activity main = Session.loginBySms(Session.newUser("13912120032", "Alex", "1"));
        NimHub.actAs(wendy.getWyUser());
        NIMClient.getService(AuthService.class).login(new LoginInfo(wendy.getWyUser(), wendy.getWyPwd()));
        AVChatManager.getInstance().observeIncomingCall(new Observer<AVChatData>() {
            @Override
            public void onEvent(AVChatData call) {
                AVChatManager.getInstance().accept2(call.getChatId(), null);
            }
        }, true);
        NimHub.actAs(App.getCommonData().getUser().getWyUser());
        main.findViewById(R.id.meet_iv).performClick();
        Activity audio = AppDriver.run(800);
        assertEquals(MultiAudioActivity.class, audio.getClass());
        AppDriver.run(1500);
        TextView hint = audio.findViewById(R.id.wait_multi_hint);
        View offer = audio.findViewById(R.id.ll_accept);
        assertEquals(View.VISIBLE, offer.getVisibility());
        assertTrue(hint.getText().toString().startsWith("Wendy-女-"));

        // Wendy waits again; skipping the offer resumes matching, which finds her once more.
        waitForMatch(app, wendyCookie);
        audio.findViewById(R.id.wait_tv_skip).performClick();
        assertEquals(View.GONE, offer.getVisibility());
        AppDriver.run(1500);
        assertEquals(View.VISIBLE, offer.getVisibility());

        audio.findViewById(R.id.wait_btn_accept).performClick();
        AppDriver.run(3000);
        View call = audio.findViewById(R.id.multi_audio_layout);
        assertEquals(View.VISIBLE, call.getVisibility());
        assertTrue(texts(call).contains("Wendy"));

        TextView follow = audio.findViewById(R.id.multi_audio_add_follow);
        follow.performClick();
        AppDriver.run(800);
        assertEquals(audio.getString(R.string.already_focus), follow.getText().toString());

        // No gold: add time is refused by the server and tipping by the app; both open recharge.
        audio.findViewById(R.id.audio_add_time).performClick();
        assertEquals(AccountActivity.class, closeNext(audio).getClass());
        audio.findViewById(R.id.audio_tip).performClick();
        AppDriver.run(300);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_tip_popup_publish).performClick();
        assertEquals(AccountActivity.class, closeNext(audio).getClass());
        assertEquals(audio.getString(R.string.please_recharge), ShadowToast.getTextOfLatestToast());

        // With bananas an add-time goes through: the countdown gains the minutes it costs.
        Session.recharge();
        int before = ReflectionHelpers.getField(audio, "remainingSeconds");
        audio.findViewById(R.id.audio_add_time).performClick();
        AppDriver.run(1000);
        int after = ReflectionHelpers.getField(audio, "remainingSeconds");
        assertTrue(before + " -> " + after, after - before >= 290);

        audio.findViewById(R.id.audio_report).performClick();
        AppDriver.run(300);
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(texts(report.getWindow().getDecorView()).containsAll(Arrays.asList("拉黑该用户", "举报该用户")));
        report.dismiss();

        // Closing the call ends it and waits for the next match; closing the wait leaves.
        audio.findViewById(R.id.audio_close_multi).performClick();
        AppDriver.run(1000);
        assertEquals(View.GONE, call.getVisibility());
        assertEquals(View.VISIBLE, audio.findViewById(R.id.multi_wait_layout).getVisibility());
        audio.findViewById(R.id.wait_close_multi).performClick();
        assertEquals(main, AppDriver.run(1000));
        AppDriver.closeFinished();
        // The follow went through the server, which had the app greet Wendy in the chat list.
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getChildAt(2).performClick();
        AppDriver.run(500);
        assertTrue(AppDriver.visibleTexts(main).contains("我关注了你，一起来聊天吧！"));
    }

    /**
     * The match's phone gate: a QQ user who skipped the phone is asked to bind one; once bound
     * through the app, the match screen opens.
     */
    @Test
    public void randomMatchAsksForAPhoneFirst() throws Exception {
        Activity main = Screens.qqUserWithoutPhone("Quinn");

        main.findViewById(R.id.meet_iv).performClick();
        AppDriver.run(300);
        AlertDialog gate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity bind = AppDriver.run(800);
        assertEquals(PublishBindActivity.class, bind.getClass());
        Screens.bindPhone(bind, "13912120051");
        assertEquals(main, AppDriver.run(3000));

        main.findViewById(R.id.meet_iv).performClick();
        Activity audio = AppDriver.run(800);
        assertEquals(MultiAudioActivity.class, audio.getClass());
        audio.findViewById(R.id.wait_close_multi).performClick();
        assertEquals(main, AppDriver.run(1000));
        AppDriver.closeFinished();
        AppDriver.run(300);
    }

    /** Runs the app until it opens another screen than the given one, closes it and returns it. */
    private static Activity closeNext(Activity from) throws Exception {
        Activity next = AppDriver.run(1000);
        assertFalse(next == from);
        next.finish();
        AppDriver.run(300);
        return next;
    }

    /** The voice-actor tab lists users with a published skill; a card opens the skill page. */
    @Test
    public void voiceActorListOpensTheSkillPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Session.newUser("13912120021", "Vera", "2");
        // Vera's phone publishes a voice skill work (label 1, 10 bananas a minute).
        File voice = new File(app.getCacheDir(), "vera.aac");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write(new byte[256]);
        }
        AtomicReference<NetworkResult> published = new AtomicReference<>();
        new NetworkBizImpl(app).publishSkill("10", "1", "", "Hello from Vera", "8", voice.getPath(), Session.intoUpload(published));
        assertEquals("1", Session.await(published).getCode());
        Session.newUser("13912120022", "Quiet", "2");

        Activity main = Session.loginBySms(Session.newUser("13912120023", "Lis"));
        ((RadioGroup) main.findViewById(R.id.home_radio)).getChildAt(3).performClick();
        AppDriver.run(1500);
        RecyclerView cards = main.findViewById(R.id.rv_seiy);
        // Only Vera has a published skill.
        assertTrue(rows(cards).contains("Hello from Vera"));
        assertFalse(rows(cards).contains("Quiet"));
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_item_dv_cover_pic).performClick();
        Activity talk = AppDriver.run(1500);
        assertEquals(TalkAboutActivity.class, talk.getClass());
        assertTrue(AppDriver.visibleTexts(talk).contains("Vera"));
    }

    /**
     * The school search of the profile editor asks the server, shows the schools, and the
     * pick is saved back; an emptied box sends no search and clears the list.
     */
    @Test
    public void schoolSearchAsksTheServerAndSavesThePick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Session.newUser("13912120041", "Sam");
        // Sam's phone sets his school.
        AtomicReference<NetworkResult> edited = new AtomicReference<>();
        new NetworkBizImpl(app).editUserInfo(null, null, null, null, null, null, null, null, "北京大学", Session.into(edited));
        Session.await(edited);

        Activity main = Session.loginBySms(Session.newUser("13912120042", "Ivy", "2"));
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getChildAt(3).performClick();
        AppDriver.run(500);
        main.findViewById(R.id.toolbar_layout).performClick();
        Activity details = AppDriver.run(1500);
        details.findViewById(R.id.iv_detail_report).performClick();
        Activity edit = AppDriver.run(1500);
        assertEquals(InformationEditActivity.class, edit.getClass());
        edit.findViewById(R.id.rl_edit_school).performClick();
        Activity school = AppDriver.run(800);
        assertEquals(EditSchoolActivity.class, school.getClass());

        EditText box = school.findViewById(R.id.et_search);
        RecyclerView found = school.findViewById(R.id.rv_school);
        box.setText("北京");
        AppDriver.run(1000);
        assertEquals(Arrays.asList("北京大学", "北京"), texts(found));
        // An emptied box sends no search and empties the list.
        box.setText(" ");
        AppDriver.run(500);
        assertEquals(0, found.getAdapter().getItemCount());
        box.setText("北京");
        AppDriver.run(1000);
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item).performClick();
        AppDriver.run(1000);
        school.findViewById(R.id.tv_save).performClick();
        AppDriver.run(300);
        shadowOf(edit).receiveResult(new Intent(edit, EditSchoolActivity.class), shadowOf(school).getResultCode(),
                shadowOf(school).getResultIntent());
        AppDriver.run(500);
        assertTrue(AppDriver.visibleTexts(edit).contains("北京大学"));
    }

    /** Wendy's phone sends a match heartbeat (its own session), as her device would. */
    private static void waitForMatch(Application app, String cookie) throws Exception {
        String mine = (String) SpUtils.get("cookie", "");
        SpUtils.put("cookie", cookie);
        AtomicReference<NetworkResult> beat = new AtomicReference<>();
        new NetworkBizImpl(app).sendRandomMatchHeartbeat("1", "", Session.into(beat));
        Session.await(beat);
        SpUtils.put("cookie", mine);
    }

    /** The texts every row of the list shows, bound as the list binds them on screen. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            collect(holder.itemView, out);
        }
        return out;
    }

    /** The texts of the visible text views under the view. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
