package com.fenbefen.xingxing.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenbefen.xingxing.AppDriver;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.Screens;
import com.fenbefen.xingxing.Session;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.VoiceApply;
import com.fenbefen.xingxing.server.BackendServer;
import com.fenbefen.xingxing.ui.activity.AVPlayerActivity;
import com.fenbefen.xingxing.ui.activity.AccountActivity;
import com.fenbefen.xingxing.ui.activity.ApplyCvStateActivity;
import com.fenbefen.xingxing.ui.activity.AudioRecordActivity;
import com.fenbefen.xingxing.ui.activity.BlackListActivity;
import com.fenbefen.xingxing.ui.activity.MainActivity;
import com.fenbefen.xingxing.ui.activity.MyManagementActivity;
import com.fenbefen.xingxing.ui.activity.PublishBindActivity;
import com.fenbefen.xingxing.ui.activity.RecordVoiceActivity;
import com.fenbefen.xingxing.ui.activity.SharedWXActivity;
import com.fenbefen.xingxing.ui.activity.TalkAboutActivity;
import com.fenbefen.xingxing.ui.activity.TopicAndCvEditActivity;
import com.fenbefen.xingxing.ui.activity.TopicEditContentActivity;
import com.fenbefen.xingxing.ui.activity.TopicPublishActivity;
import com.fenbefen.xingxing.ui.activity.UploadCoverActivity;
import com.fenbefen.xingxing.ui.activity.VideoPlayerActivity;
import com.fenbefen.xingxing.ui.activity.VoiceApplyActivity;
import com.fenbefen.xingxing.ui.fragment.VCManagementFragment;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;
import com.fenbefen.xingxing.utils.SpUtils;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static com.fenbefen.xingxing.Screens.find;
import static com.fenbefen.xingxing.Screens.pickInSheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Voice-actor jobs from the start: applying, recording and publishing a skill work (and a post's
 * voice takes), the skill page, and managing my skills.
 */
@RunWith(RobolectricTestRunner.class)
public class SkillJobsTest {

    @After
    public void closeScreens() {
        AppDriver.closeAll();
    }

    /** Logs in by SMS from the launcher and returns the main screen. */
    private static Activity login(String phone) throws Exception {
        Activity main = Session.loginBySms(phone);
        // The first login of a JVM can take longer: wait for the main screen.
        for (int i = 0; i < 50 && !(main instanceof MainActivity); i++) {
            main = AppDriver.run(100);
        }
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    /** Logs in from the launcher, lets the services the app starts run, and opens home tab 3. */
    private static Activity openSkillTab(String phone) throws Exception {
        Activity main = login(phone);
        // The heartbeat service brings the skill labels the "+" popup offers.
        waitFor(() -> !"".equals(SpUtils.get("vc_skill_data", "")));
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.home_radio);
        tabs.getChildAt(3).performClick();
        AppDriver.run(1000);
        return main;
    }

    /** Home tab 3 "+", the application state, a recorded sample, a cover, a channel, apply. */
    @Test
    public void applyToBecomeVoiceActor() throws Exception {
        Activity main = openSkillTab(Session.newUser("13900002701", "Voice2701"));
        main.findViewById(R.id.iv_main_rec).performClick();
        Activity state = AppDriver.run(1000);
        assertEquals(ApplyCvStateActivity.class, state.getClass());
        assertEquals(View.VISIBLE, state.findViewById(R.id.ll_apply).getVisibility());
        state.findViewById(R.id.tv_apply).performClick();
        Activity apply = AppDriver.run(500);
        assertEquals(VoiceApplyActivity.class, apply.getClass());

        recordSample(apply, 3000);
        assertTrue(AppDriver.visibleTexts(apply).contains("唱歌"));

        // A second, shorter sample counts its own seconds from zero.
        recordSample(apply, 1000);
        List<VoiceApply> samples = ReflectionHelpers.getField(apply, "voices");
        assertEquals(2, samples.size());
        int first = Integer.parseInt(samples.get(0).getVoiceTime());
        int second = Integer.parseInt(samples.get(1).getVoiceTime());
        assertTrue(first + " then " + second, second < first);

        // Without a cover the application is not sent.
        apply.findViewById(R.id.apply_but_commit).performClick();
        AppDriver.run(300);
        assertEquals("请上传封面", ShadowToast.getTextOfLatestToast());

        apply.findViewById(R.id.rl_upload).performClick();
        Intent pick = shadowOf(apply).getNextStartedActivity();
        File picture = new File(apply.getCacheDir(), "my-cover.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ((EditText) apply.findViewById(R.id.edit_apply_channel)).setText("朋友推荐");
        AppDriver.run(100);
        apply.findViewById(R.id.apply_but_commit).performClick();
        Activity after = waitFor(() -> AppDriver.current() instanceof ApplyCvStateActivity && AppDriver.current() != state);

        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(ApplyCvStateActivity.class, after.getClass());
        assertEquals(View.VISIBLE, after.findViewById(R.id.ll_audit).getVisibility());
        assertEquals(View.GONE, after.findViewById(R.id.ll_apply).getVisibility());
    }

    /**
     * The phone gate: a QQ user without a phone is sent to bind one before applying; once bound
     * there, the application form opens.
     */
    @Test
    public void applyingAsksForAPhoneFirst() throws Exception {
        Activity main = Screens.qqUserWithoutPhone("Quiet");
        AppDriver.run(1500);
        ((RadioGroup) main.findViewById(R.id.home_radio)).getChildAt(3).performClick();
        AppDriver.run(1000);
        main.findViewById(R.id.iv_main_rec).performClick();
        Activity state = waitFor(() -> AppDriver.current() instanceof ApplyCvStateActivity);

        state.findViewById(R.id.tv_apply).performClick();
        AppDriver.run(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity bind = waitFor(() -> AppDriver.current() instanceof PublishBindActivity);
        Screens.bindPhone(bind, "13900002703");
        waitFor(() -> AppDriver.current() == state);

        state.findViewById(R.id.tv_apply).performClick();
        waitFor(() -> AppDriver.current() instanceof VoiceApplyActivity);
    }

    /** An approved voice actor records a work, previews it, prices and describes it, publishes. */
    @Test
    public void recordAndPublishSkillWork() throws Exception {
        String phone = approvedVoiceActor("13900002801");
        Activity main = openSkillTab(phone);
        main.findViewById(R.id.iv_main_rec).performClick();
        AppDriver.run(500);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layout(popup);
        clickText(popup, "声优");
        Activity record = waitFor(() -> AppDriver.current() instanceof RecordVoiceActivity);
        // A take left unfinished (the screen left and come back to): the next tap starts anew.
        record.findViewById(R.id.iv_record_start).performClick();
        AppDriver.run(2000);
        AppDriver.leaveAndReturn(record);
        record.findViewById(R.id.iv_record_start).performClick();
        AppDriver.run(300);
        speak(ReflectionHelpers.getField(record, "filePath"));
        AppDriver.run(6000);
        record.findViewById(R.id.iv_record_start).performClick();
        Activity preview = AppDriver.run(1000);
        assertEquals(VideoPlayerActivity.class, preview.getClass());
        preview.findViewById(R.id.iv_next).performClick();
        Activity cover = AppDriver.run(1000);
        assertEquals(UploadCoverActivity.class, cover.getClass());
        cover.findViewById(R.id.rl_pricing).performClick();
        AppDriver.run(100);
        Dialog picker = ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        picker.findViewById(R.id.ll).performClick();
        AppDriver.run(100);
        ((EditText) cover.findViewById(R.id.et_description)).setText("  唱一首晚安曲  ");
        cover.findViewById(R.id.rb_wechat).performClick();
        AppDriver.run(100);
        cover.findViewById(R.id.tv_publish).performClick();
        waitFor(() -> AppDriver.last(SharedWXActivity.class) != null);
        waitFor(() -> AppDriver.current() instanceof MainActivity);
        // The channel picked before publishing shares the new work: a WeChat chat.
        Intent shared = AppDriver.last(SharedWXActivity.class).getIntent();
        assertTrue(shared.getStringExtra("shareUrl").startsWith("http://share.example/voice.html?id="));
        assertTrue(shared.getBooleanExtra("isFriend", false));

        // My skills list the work's skill with its price and text.
        List<String> shown = AppDriver.visibleTexts(openMySkills(main, "唱一首晚安曲"));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("声优", "6", "唱一首晚安曲")));
    }

    /** A post's voice (topics tab "+"): a second take, after the player, counts only its own time. */
    @Test
    public void secondVoiceTakeCountsItsOwnTime() throws Exception {
        Activity recorder = openPostVoiceRecorder(Session.newUser("13900002803", "Voice2803"));
        String first = recordTake(recorder).getIntent().getStringExtra("duration");
        // Back from the player, the take dropped: the same screen records again.
        AppDriver.current().onBackPressed();
        AppDriver.run(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> AppDriver.current() == recorder);
        assertEquals(first, recordTake(recorder).getIntent().getStringExtra("duration"));
    }

    /** A busy microphone: the record tap starts no take, and the screen goes on without a crash. */
    @Test
    @Config(shadows = BusyMicrophone.class)
    public void busyMicrophoneRecordsNothingAndKeepsTheScreen() throws Exception {
        Activity recorder = openPostVoiceRecorder(Session.newUser("13900002804", "Voice2804"));
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            recorder.findViewById(R.id.iv_record_start).performClick();
            AppDriver.run(500);
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(Collections.emptyList(), crashes);
        assertEquals(recorder, AppDriver.current());
    }

    /** The microphone is held by another app: choosing it as the audio source fails. */
    @Implements(MediaRecorder.class)
    public static class BusyMicrophone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void setAudioSource(int audioSource) {
            throw new IllegalStateException("setAudioSource failed.");
        }
    }

    /** Logs in, and from the topics tab "+" opens a post's voice recorder. */
    private static Activity openPostVoiceRecorder(String phone) throws Exception {
        Activity main = login(phone);
        ((RadioGroup) main.findViewById(R.id.home_radio)).getChildAt(1).performClick();
        AppDriver.run(500);
        main.findViewById(R.id.iv_main_rec).performClick();
        waitFor(() -> AppDriver.current() instanceof TopicPublishActivity).findViewById(R.id.iv_record_voice).performClick();
        return waitFor(() -> AppDriver.current() instanceof AudioRecordActivity);
    }

    /** Records a 6 s take on the post's voice recorder and returns the player it opens. */
    private static Activity recordTake(Activity recorder) throws Exception {
        recorder.findViewById(R.id.iv_record_start).performClick();
        AppDriver.run(6000);
        recorder.findViewById(R.id.iv_record_start).performClick();
        return waitFor(() -> AppDriver.current() instanceof AVPlayerActivity);
    }

    /** A skill holds ten works at most: its label then opens my management instead of the recorder. */
    @Test
    public void fullSkillOpensMyManagement() throws Exception {
        String phone = approvedVoiceActor("13900002802");
        for (int i = 0; i < 10; i++) {
            publishWork(phone, "1", "第" + i + "条");
        }
        Activity main = openSkillTab(phone);
        main.findViewById(R.id.iv_main_rec).performClick();
        AppDriver.run(500);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layout(popup);
        clickText(popup, "声优");
        waitFor(() -> AppDriver.current() instanceof MyManagementActivity);
    }

    /**
     * Another user's skill page from the voice-actor tab: like, follow, text and voice
     * comments, share, "call TA" behind the gold gate, block.
     */
    @Test
    public void skillDetailPage() throws Exception {
        publishWork(approvedVoiceActor("13900002901"), "2", "唱给你听的晚安曲");
        Activity main = openSkillTab(Session.newUser("13900002902", "Listener"));
        layout(main.getWindow().getDecorView());
        tapRow(main.getWindow().getDecorView(), "唱给你听的晚安曲");
        Activity talk = waitFor(() -> AppDriver.current() instanceof TalkAboutActivity && shows(AppDriver.current(), "Voice2901"));
        assertTrue(AppDriver.visibleTexts(talk).containsAll(Arrays.asList("Voice2901", "唱歌", "唱给你听的晚安曲")));
        assertEquals(View.GONE, talk.findViewById(R.id.tv_delete).getVisibility());

        // Like, follow and a text comment.
        talk.findViewById(R.id.iv_talkabout_like).performClick();
        talk.findViewById(R.id.tv_talkabout_focus).performClick();
        talk.findViewById(R.id.editTextMessage).performClick();
        AppDriver.run(300);
        EditText input = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        input.setText("好听");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> "评论发表成功".equals(ShadowToast.getTextOfLatestToast()));

        // A voice comment: hold the talk button for 2 s; the take goes to OSS, then as a comment.
        ShadowToast.reset();
        talk.findViewById(R.id.change_button).performClick();
        View hold = talk.findViewById(R.id.buttonMessage);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        speak(ReflectionHelpers.getField(hold, "mFilePath"));
        AppDriver.run(2000);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> "评论发表成功".equals(ShadowToast.getTextOfLatestToast()));

        // Share to WeChat: the share screen opens for the work.
        talk.findViewById(R.id.iv_talkabout_share).performClick();
        AppDriver.run(300);
        View sharePopup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layout(sharePopup);
        RecyclerView channels = (RecyclerView) sharePopup.findViewById(R.id.rv_popup_shared);
        clickable(channels.getChildAt(0)).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SharedWXActivity.class.getName(), share.getComponent().getClassName());

        // "Call TA" with no bananas: the gold gate opens the recharge screen.
        talk.findViewById(R.id.rl_call_ta).performClick();
        waitFor(() -> AppDriver.current() instanceof AccountActivity);

        // Coming back, the page shows what the server kept: the like, the follow, the comment.
        talk.finish();
        AppDriver.closeFinished();
        tapRow(main.getWindow().getDecorView(), "唱给你听的晚安曲");
        talk = waitFor(() -> AppDriver.current() instanceof TalkAboutActivity && shows(AppDriver.current(), "好听")
                && shows(AppDriver.current(), "Voice2901"));
        List<String> shown = AppDriver.visibleTexts(talk);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("好听", "Listener")));
        assertTrue(((CheckBox) talk.findViewById(R.id.iv_talkabout_like)).isChecked());
        assertEquals(View.GONE, talk.findViewById(R.id.tv_talkabout_focus).getVisibility());

        // Block the author.
        talk.findViewById(R.id.iv_talkabout_report).performClick();
        AppDriver.run(300);
        pickInSheet("拉黑该用户");
        AppDriver.run(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(1000);
        Activity blocked = AppDriver.open(new Intent(talk, BlackListActivity.class));
        waitFor(() -> shows(blocked, "Voice2901"));
    }

    /** Ten skills fill the first answer of my skills; pulling up for more repeats none of them. */
    @Test
    public void mySkillsLoadMoreRepeatsNone() throws Exception {
        String phone = approvedVoiceActor("13900003101");
        for (int label = 1; label <= 10; label++) {
            publishWork(phone, String.valueOf(label), "Work" + label);
        }
        Activity manage = openMySkills(login(phone), "Work1");
        VCManagementFragment skills = null;
        for (Fragment f : ((AppCompatActivity) manage).getSupportFragmentManager().getFragments()) {
            skills = f instanceof VCManagementFragment ? (VCManagementFragment) f : skills;
        }
        List<?> rows = ReflectionHelpers.getField(skills, "taskList");
        CustomRefreshLayout layout = ReflectionHelpers.getField(skills, "mSwipeRefreshLayout");
        waitFor(() -> rows.size() == 10);
        layout.setLoadMore(true);
        waitFor(() -> !layout.isLoadMore());
        assertEquals(10, rows.size());
    }

    /** A skill holding ten works: closing one in the editor brings the add tile back. */
    @Test
    public void closingOneOfTenWorksBringsBackTheAddTile() throws Exception {
        String phone = approvedVoiceActor("13900003201");
        for (int i = 1; i <= 10; i++) {
            publishWork(phone, "3", "Take" + i);
        }
        Activity manage = openMySkills(login(phone), "Take10");
        tapRow(manage.getWindow().getDecorView(), "Take10");
        Activity edit = waitFor(() -> AppDriver.current() instanceof TopicAndCvEditActivity);
        RecyclerView tasks = (RecyclerView) edit.findViewById(R.id.rootRecyclerView);
        waitFor(() -> tasks.getAdapter().getItemCount() == 11);
        // The rows the list is told of, as RecyclerView counts them.
        int[] told = {11};
        tasks.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                told[0] -= count;
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                told[0] += count;
            }
        });
        layout(edit.getWindow().getDecorView());
        tasks.getChildAt(1).findViewById(R.id.iv_close).performClick();
        AppDriver.run(500);
        assertEquals(11, tasks.getAdapter().getItemCount());
        assertEquals(11, told[0]);
        assertEquals(2, tasks.getAdapter().getItemViewType(10));
    }

    /**
     * My skills in "my management": withdraw, then edit price, content and works, save;
     * a work deleted on its page (manage mode) leaves the editor.
     */
    @Test
    public void manageAndEditMySkills() throws Exception {
        String phone = approvedVoiceActor("13900003001");
        publishWork(phone, "3", "第一条");
        Activity main = login(phone);
        Activity manage = openMySkills(main, "第一条");
        assertTrue(AppDriver.visibleTexts(manage).containsAll(Arrays.asList("情感", "Off the shelf")));

        // Withdraw the skill, then reopen the list: the server kept it withdrawn.
        clickText(manage.getWindow().getDecorView(), "Off the shelf");
        Activity listed = manage;
        waitFor(() -> shows(listed, "The shelves"));
        manage.finish();
        AppDriver.closeFinished();
        manage = openMySkills(main, "The shelves");

        // Edit: price 9, new content, then save.
        tapRow(manage.getWindow().getDecorView(), "第一条");
        Activity edit = waitFor(() -> AppDriver.current() instanceof TopicAndCvEditActivity && shows(AppDriver.current(), "第一条"));
        edit.findViewById(R.id.choose_price).performClick();
        AppDriver.run(100);
        Dialog picker = ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(2);
        picker.findViewById(R.id.ll).performClick();
        edit.findViewById(R.id.choose_content).performClick();
        Activity content = AppDriver.run(500);
        assertEquals(TopicEditContentActivity.class, content.getClass());
        ((EditText) content.findViewById(R.id.et_content)).setText("每晚十点，陪你聊天");
        content.findViewById(R.id.base_toolbar_text_right).performClick();
        returnResult(edit, content);
        AppDriver.run(300);

        // The add tile has no close button; a second work recorded from it joins the task list.
        RecyclerView tasks = (RecyclerView) edit.findViewById(R.id.rootRecyclerView);
        layout(edit.getWindow().getDecorView());
        assertNotEquals(View.VISIBLE, tasks.getChildAt(2).findViewById(R.id.iv_close).getVisibility());
        tasks.getChildAt(2).findViewById(R.id.iv_add).performClick();
        Activity record = AppDriver.run(500);
        record.findViewById(R.id.iv_record_start).performClick();
        AppDriver.run(300);
        speak(ReflectionHelpers.getField(record, "filePath"));
        AppDriver.run(6000);
        record.findViewById(R.id.iv_record_start).performClick();
        waitFor(() -> AppDriver.current() instanceof VideoPlayerActivity).findViewById(R.id.iv_next).performClick();
        Activity editing = edit;
        waitFor(() -> AppDriver.current() == editing);
        AppDriver.closeFinished();
        assertEquals(2, tasks.getAdapter().getItemCount() - 2);

        edit.findViewById(R.id.base_toolbar_text_right).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        returnResult(manage, edit);
        Activity managing = manage;
        waitFor(() -> shows(managing, "每晚十点，陪你聊天"));
        List<String> shown = AppDriver.visibleTexts(manage);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("情感", "9", "每晚十点，陪你聊天", "The shelves")));

        // Reopened, the editor holds both works; deleting one on its page (manage mode) takes it out.
        tapRow(manage.getWindow().getDecorView(), "每晚十点，陪你聊天");
        edit = waitFor(() -> AppDriver.current() instanceof TopicAndCvEditActivity && shows(AppDriver.current(), "每晚十点，陪你聊天"));
        tasks = (RecyclerView) edit.findViewById(R.id.rootRecyclerView);
        assertEquals(2, tasks.getAdapter().getItemCount() - 2);
        layout(edit.getWindow().getDecorView());
        tasks.getChildAt(1).findViewById(R.id.iv_play).performClick();
        Activity work = AppDriver.open(parceled(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        waitFor(() -> work.findViewById(R.id.tv_delete).getVisibility() == View.VISIBLE);
        assertEquals(TalkAboutActivity.class, work.getClass());
        work.findViewById(R.id.tv_delete).performClick();
        AppDriver.run(300);
        assertEquals(1, tasks.getAdapter().getItemCount() - 2);
    }

    /** The system's part in starting a screen: its extras are copied, not shared. */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** The system's part when a screen started for a result finishes: the result goes back. */
    private static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppDriver.closeFinished();
    }

    /** The author's part: a work published for the skill of the label, through the app's call. */
    private static void publishWork(String phone, String labelId, String content) throws Exception {
        File work = new File(RuntimeEnvironment.getApplication().getCacheDir(), phone + ".aac");
        speak(work.getPath());
        AtomicReference<NetworkResult> published = new AtomicReference<>();
        new NetworkBizImpl(RuntimeEnvironment.getApplication()).publishSkill("6", labelId, "", content, "8", work.getPath(),
                Session.intoUpload(published));
        Session.await(published);
    }

    /** Taps the list row showing the text: the first view in it that takes taps. */
    private static void tapRow(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no text " + text);
        }
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        clickable(v).performClick();
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Mine tab, "my management", the skills tab, once it shows the text. */
    private static Activity openMySkills(Activity main, String text) throws Exception {
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_main_tab);
        tabs.getChildAt(3).performClick();
        AppDriver.run(300);
        main.findViewById(R.id.item_mine).performClick();
        Activity manage = waitFor(() -> AppDriver.current() instanceof MyManagementActivity);
        manage.findViewById(R.id.rb_1).performClick();
        return waitFor(() -> shows(manage, text));
    }

    /**
     * Runs the app (a frame at least, so the next tap is taken) until the condition holds, 5 s at
     * most, and returns the newest screen.
     */
    private static Activity waitFor(BooleanSupplier done) throws Exception {
        AppDriver.run(100);
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            AppDriver.run(100);
        }
        assertTrue("timed out", done.getAsBoolean());
        return AppDriver.current();
    }

    /** Whether the screen, laid out, shows the text. */
    private static boolean shows(Activity activity, String text) {
        layout(activity.getWindow().getDecorView());
        return AppDriver.visibleTexts(activity).contains(text);
    }

    /** A user whose application the review desk approved. */
    private static String approvedVoiceActor(String phone) throws Exception {
        BackendServer server = Session.backend();
        Session.newUser(phone, "Voice" + phone.substring(7));
        AtomicReference<NetworkResult> applied = new AtomicReference<>();
        new NetworkBizImpl(RuntimeEnvironment.getApplication()).applyCv("{\"channel\":\"web\"}", Session.into(applied));
        Session.await(applied);
        server.reviewVoiceActor(phone, true);
        return phone;
    }

    /** Lays a view out on a phone-sized screen. */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Taps the text shown in the view tree: the nearest clickable view holding it. */
    private static void clickText(View root, String text) {
        TextView found = findText(root, text);
        if (found == null) {
            throw new AssertionError("no text " + text);
        }
        View v = found;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The microphone's part: what the recorder writes to the file it records to. */
    /** Records a sample for the skill "唱歌" on the application form: tap, pick, speak, tap again. */
    private static void recordSample(Activity apply, long millis) throws Exception {
        apply.findViewById(R.id.record_skil_rlt).performClick();
        AppDriver.run(300);
        pickInSheet("唱歌");
        AppDriver.run(300);
        speak(ReflectionHelpers.getField(apply, "recordingPath"));
        AppDriver.run(millis);
        apply.findViewById(R.id.record_skil_rlt).performClick();
        AppDriver.run(300);
    }

    private static void speak(String path) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0, 0x1F, (byte) 0xFC});
    }

}
