package com.fenbefen.xingxing.jobs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import android.widget.TextView;

import com.fenbefen.xingxing.AppDriver;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.Screens;
import com.fenbefen.xingxing.Session;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.event.PublishRefreshEvent;
import com.fenbefen.xingxing.mode.CommentBean;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.presenter.TopicRequest;
import com.fenbefen.xingxing.ui.activity.AVPlayerActivity;
import com.fenbefen.xingxing.ui.activity.AccountActivity;
import com.fenbefen.xingxing.ui.activity.AudioRecordActivity;
import com.fenbefen.xingxing.ui.activity.CollectionActivity;
import com.fenbefen.xingxing.ui.activity.DetailsActivity;
import com.fenbefen.xingxing.ui.activity.EssenceTopicActivity;
import com.fenbefen.xingxing.ui.activity.MainActivity;
import com.fenbefen.xingxing.ui.activity.MyManagementActivity;
import com.fenbefen.xingxing.ui.activity.PostingDetailActivity;
import com.fenbefen.xingxing.ui.activity.PublishBindActivity;
import com.fenbefen.xingxing.ui.activity.RegisterBindPhoneActivity;
import com.fenbefen.xingxing.ui.activity.TalkAboutActivity;
import com.fenbefen.xingxing.ui.activity.TopicMergeActivity;
import com.fenbefen.xingxing.ui.activity.TopicPublishActivity;
import com.fenbefen.xingxing.ui.activity.TopicSerialActivity;
import com.fenbefen.xingxing.ui.activity.TopicSortActivity;
import com.fenbefen.xingxing.ui.activity.VideoRecordActivity;
import com.fenbefen.xingxing.ui.fragment.HomeFragment;
import com.fenbefen.xingxing.ui.image.pictureselector.core.PictureSelectActivity;
import com.flyco.dialog.widget.ActionSheetDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Topics, post threads, comments, collections, publishing, managing my topics; and
 * a skill's topic page (TalkAboutActivity) from the voice-actor tab.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest {

    private static HomeFragment home(Activity main) {
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        return null;
    }

    private static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** Taps the visible view showing the text (or its nearest clickable parent). */
    private static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the app until the condition holds (network answers come at their own pace). */
    private static Activity until(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                AppDriver.run(100);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
        return AppDriver.current();
    }

    /** Waits for a new screen of the class to open. */
    private static Activity until(Class<? extends Activity> screen) throws Exception {
        return until(() -> AppDriver.current() != null && AppDriver.current().getClass() == screen);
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

    /** Hands a finished screen's result back to the screen that asked for it. */
    private static void deliver(Activity from, Activity to) throws Exception {
        until(from::isFinishing);
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppDriver.run(100);
    }

    /** Opens the post thread of the first topic in the list, once it has loaded. */
    private static Activity openThread(Activity list) throws Exception {
        list.findViewById(R.id.ll_topic_comment).performClick();
        Activity thread = until(PostingDetailActivity.class);
        until(() -> thread.findViewById(R.id.rc_posting) != null
                && ((RecyclerView) thread.findViewById(R.id.rc_posting)).getAdapter() != null);
        return thread;
    }

    /** The comments of a topic as the app's own comment call reads them now. */
    private static List<CommentBean> comments(String topicId) {
        AtomicReference<NetworkResult> r = new AtomicReference<>();
        new NetworkBizImpl(RuntimeEnvironment.getApplication()).getTopicCommentList("1", topicId, Session.into(r));
        try {
            return Session.await(r).getData().getTopicCommentResult().getCommentBeanList();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays the list out tall enough to hold all its rows, as a long screen shows them. */
    private static RecyclerView tall(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 20000);
        return rv;
    }

    private static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    private static boolean shows(View v, String text) {
        return find(v, text) != null;
    }

    /** Bella's post, published through the app's own publish call while she is signed in. */
    private static void bellaPosts(String phone, String title, String text) throws Exception {
        Session.newUser(phone, "Bella");
        AtomicReference<NetworkResult> r = new AtomicReference<>();
        new TopicRequest(RuntimeEnvironment.getApplication()).publishTopic(title, "2",
                "[{\"source_type\":\"text\",\"content\":\"" + text + "\"}]", "", Session.into(r));
        assertEquals("1", String.valueOf(Session.await(r).getCode()));
    }

    /** Alan signs in and opens the topics tab of the home screen. */
    private static Activity alanOnTopics(String phone) throws Exception {
        Session.newUser(phone, "Alan");
        Activity main = Session.loginBySms(phone);
        home(main).selectPage(1);
        return AppDriver.run(500);
    }

    /** The topics tab, the label grid, a label's page with "join", and the essence page. */
    @Test
    public void browseTopicsByLabelAndEssence() throws Exception {
        bellaPosts("13922220001", "Night songs", "sing with me tonight please");
        Activity main = alanOnTopics("13922220002");
        until(() -> shows(main, "sing with me tonight please"));

        main.findViewById(R.id.tv_more).performClick();
        Activity sort = until(TopicSortActivity.class);
        until(() -> shows(sort, "唱歌"));
        tap(sort, "唱歌");
        Activity merge = until(TopicMergeActivity.class);
        until(() -> shows(merge, "sing with me tonight please"));
        // A like puts the topic among the essence (featured) topics.
        merge.findViewById(R.id.fabulous_topic).performClick();
        AppDriver.run(500);
        merge.findViewById(R.id.iv_join_topic).performClick();
        Activity publish = until(TopicPublishActivity.class);
        assertEquals("唱歌", ((TextView) publish.findViewById(R.id.tv_choose_topic)).getText().toString());
        publish.finish();
        merge.finish();

        tap(until(TopicSortActivity.class), "精华");
        Activity essence = until(EssenceTopicActivity.class);
        until(() -> shows(essence, "sing with me tonight please"));
    }

    /**
     * A post thread from the topics tab; a text comment, a like on it, a voice comment
     * uploaded through OSS, deleting one's own comment, following the author, and inviting the
     * author to a paid call (no bananas: the recharge screen opens).
     */
    @Test
    public void readThreadCommentByTextAndVoice() throws Exception {
        bellaPosts("13922220011", "Rain poems", "read my rain poems aloud");
        Activity main = alanOnTopics("13922220012");
        Activity thread = openThread(main);
        assertTrue(shows(tall(thread, R.id.rc_posting), "read my rain poems aloud"));

        thread.findViewById(R.id.editTextMessage).performClick();
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.editTextMessage);
        input.setText("lovely lines");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        until(() -> "comment successful".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shows(tall(thread, R.id.rc_posting), "lovely lines"));
        CheckBox like = thread.findViewById(R.id.cb_favor);
        like.setChecked(true);
        String topicId = thread.getIntent().getStringExtra("topicId");
        until(() -> "1".equals(comments(topicId).get(0).getStar_times()));

        ((CheckBox) thread.findViewById(R.id.change_button)).setChecked(true);
        View record = thread.findViewById(R.id.buttonMessage);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppDriver.run(1500);
        // The microphone's part: the take holds some sound.
        Field take = record.getClass().getDeclaredField("mFilePath");
        take.setAccessible(true);
        Files.write(new File((String) take.get(record)).toPath(), new byte[]{1, 2, 3, 4});
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        until(() -> tall(thread, R.id.rc_posting).getAdapter().getItemCount() == 5);
        List<CommentBean> stored = comments(topicId);
        assertEquals("2", stored.get(0).getType());
        assertTrue(stored.get(0).getContent().endsWith(".aac"));

        // Long-pressing one's own comment offers to delete it.
        View row = find(tall(thread, R.id.rc_posting), "lovely lines");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        Screens.pickInSheet("删除");
        until(() -> !shows(tall(thread, R.id.rc_posting), "lovely lines"));
        assertEquals(1, comments(topicId).size());

        // Following the author: a thread opened again knows it.
        tall(thread, R.id.rc_posting).findViewById(R.id.tv_focus).performClick();
        AppDriver.run(500);
        thread.finish();
        Activity again = openThread(main);
        assertEquals(View.GONE, tall(again, R.id.rc_posting).findViewById(R.id.tv_focus).getVisibility());

        again.findViewById(R.id.rl_call_ta).performClick();
        until(AccountActivity.class);

        // Blocking from the thread blocks its poster.
        again.findViewById(R.id.report_iv).performClick();
        Screens.pickInSheet(again.getString(R.string.Black_The_User));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> ShortVideoJobsTest.bubble().contains("✓ "));
    }

    /** Collect a post from the topics tab, like it in its thread, find it in my collection. */
    @Test
    public void likeAndCollectThenMyCollection() throws Exception {
        bellaPosts("13922220021", "Cat diary", "my cat sleeps all day long");
        Activity main = alanOnTopics("13922220022");
        main.findViewById(R.id.ll_topic_collect).performClick();
        Activity thread = openThread(main);
        until(() -> shows(tall(thread, R.id.rc_posting), "0赞 · 1收藏"));
        ((CheckBox) thread.findViewById(R.id.thumbs_up_topic)).setChecked(true);
        assertTrue(shows(tall(thread, R.id.rc_posting), "1赞 · 1收藏"));
        thread.finish();

        main.findViewById(R.id.item_collection).performClick();
        Activity collection = until(CollectionActivity.class);
        until(() -> shows(collection, "Cat diary"));
        // The row counts the likes, collections and posts of the topic the server keeps.
        assertEquals("1", ((TextView) collection.findViewById(R.id.text_thumb_up)).getText().toString());
        assertEquals("1", ((TextView) collection.findViewById(R.id.text_collection)).getText().toString());
    }

    /**
     * A skill's topic page from the voice-actor tab: a long press on one's own comment offers
     * only the delete sheet (no reply), and after "call TA" and back the page holds its one work once.
     */
    @Test
    public void skillTopicPageLongPressAndComingBack() throws Exception {
        Session.newUser("13922220061", "Bella");
        File work = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lullaby.aac");
        Files.write(work.toPath(), new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0, 0x1F, (byte) 0xFC});
        AtomicReference<NetworkResult> r = new AtomicReference<>();
        new NetworkBizImpl(RuntimeEnvironment.getApplication()).publishSkill("6", "2", "", "a lullaby for you", "8",
                work.getPath(), Session.intoUpload(r));
        Session.await(r);
        Session.newUser("13922220062", "Alan");
        Activity main = Session.loginBySms("13922220062");
        home(main).selectPage(3);
        until(() -> shows(main, "a lullaby for you"));
        View card = find(main.getWindow().getDecorView(), "a lullaby for you");
        while (card.findViewById(R.id.iv_item_dv_cover_pic) == null) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.iv_item_dv_cover_pic).performClick();
        // The system's part: it opens the page, and later pauses and resumes it.
        ActivityController<TalkAboutActivity> page = Robolectric.buildActivity(TalkAboutActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Activity talk = page.get();
        until(() -> shows(talk, "Bella"));

        talk.findViewById(R.id.editTextMessage).performClick();
        EditText input = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        input.setText("so soft");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        until(() -> shows(tall(talk, R.id.rv_play_comment), "so soft"));
        View row = find(tall(talk, R.id.rv_play_comment), "so soft");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // Held past the long-press timeout, then let go: the sheet shows, no reply input after it.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        AppDriver.run(1000);
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        AppDriver.run(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ActionSheetDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // "Call TA" opens the recharge screen; coming back, the works pager still holds one work.
        ViewPager works = talk.findViewById(R.id.viewpager);
        assertEquals(1, works.getAdapter().getCount());
        TextView views = talk.findViewById(R.id.tv_view_count);
        String before = views.getText().toString();
        talk.findViewById(R.id.rl_call_ta).performClick();
        page.pause().stop();
        until(AccountActivity.class).finish();
        AppDriver.closeFinished();
        page.restart().resume();
        // The page loads its detail again (the server counts the view).
        until(() -> !before.equals(views.getText().toString()));
        assertEquals(1, works.getAdapter().getCount());
    }

    /**
     * Publish a post with a label, a picture and a voice (uploaded through OSS), then a
     * second part of it as a series; a too short body is refused first.
     */
    @Test
    public void publishPostWithPictureVoiceLabelAndSeries() throws Exception {
        Activity main = alanOnTopics("13922220031");
        main.findViewById(R.id.iv_main_rec).performClick();
        Activity pub = until(TopicPublishActivity.class);
        ((EditText) pub.findViewById(R.id.et_publish_topic_title)).setText("Morning walk");
        ((EditText) pub.findViewById(R.id.et_publish_topic_content)).setText("at dawn");
        pub.findViewById(R.id.base_toolbar_text_right).performClick();
        assertEquals("正文不能少于10个字", ShadowToast.getTextOfLatestToast());
        ((EditText) pub.findViewById(R.id.et_publish_topic_content)).setText("the river at dawn is quiet");

        AppDriver.run(100);
        pub.findViewById(R.id.tv_choose_topic).performClick();
        Activity sort = until(TopicSortActivity.class);
        until(() -> shows(sort, "唱歌"));
        tap(sort, "唱歌");
        deliver(sort, pub);

        pub.findViewById(R.id.iv_choose_pic).performClick();
        Activity picker = until(PictureSelectActivity.class);
        // The system's image chooser answers with a picture file.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dawn.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent chooser = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        deliver(picker, pub);

        pub.findViewById(R.id.iv_record_voice).performClick();
        Activity recorder = until(AudioRecordActivity.class);
        recorder.findViewById(R.id.iv_record_start).performClick();
        AppDriver.run(6500);
        // The microphone's part: the take holds some sound.
        Field take = AudioRecordActivity.class.getDeclaredField("filePath");
        take.setAccessible(true);
        Files.write(new File((String) take.get(recorder)).toPath(), new byte[]{5, 6, 7, 8});
        recorder.findViewById(R.id.iv_record_start).performClick();
        Activity player = until(AVPlayerActivity.class);
        player.findViewById(R.id.iv_next).performClick();
        deliver(player, recorder);
        deliver(recorder, pub);
        // Title with text, picture, text, voice, text.
        assertEquals(5, ((RecyclerView) pub.findViewById(R.id.rootRecyclerView)).getAdapter().getItemCount());

        pub.findViewById(R.id.base_toolbar_text_right).performClick();
        until(pub::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        // The topics tab reloads: the post shows with its voice.
        until(() -> shows(main, "the river at dawn is quiet") && shows(main, "00:07"));

        main.findViewById(R.id.iv_main_rec).performClick();
        Activity pub2 = until(() -> AppDriver.current() instanceof TopicPublishActivity && AppDriver.current() != pub);
        pub2.findViewById(R.id.tv_topic_serialise).performClick();
        Activity serial = until(TopicSerialActivity.class);
        until(() -> shows(serial, "Morning walk"));
        tap(serial, "Morning walk");
        deliver(serial, pub2);
        assertEquals("唱歌", ((TextView) pub2.findViewById(R.id.tv_choose_topic)).getText().toString());
        ((EditText) pub2.findViewById(R.id.et_publish_topic_content)).setText("the river at noon is loud");
        pub2.findViewById(R.id.base_toolbar_text_right).performClick();
        until(pub2::isFinishing);

        until(() -> shows(main, "Serial 2"));
        Activity thread = openThread(main);
        until(() -> shows(thread, "the river at noon is loud") && shows(thread, "2/2"));
    }

    /**
     * My topics in MyManagementActivity (from Mine) and on my own page (DetailsActivity):
     * deleting one there removes it from the server and from the topics tab.
     */
    @Test
    public void manageMyTopics() throws Exception {
        bellaPosts("13922220041", "Old song", "an old song for rainy days");
        AtomicReference<NetworkResult> r = new AtomicReference<>();
        new TopicRequest(RuntimeEnvironment.getApplication()).publishTopic("New song", "2",
                "[{\"source_type\":\"text\",\"content\":\"a new song for sunny days\"}]", "", Session.into(r));
        Session.await(r);
        Activity main = Session.loginBySms("13922220041");
        home(main).selectPage(1);
        until(() -> shows(tall(main, R.id.rv_discover), "an old song for rainy days"));

        main.findViewById(R.id.item_mine).performClick();
        Activity manage = until(MyManagementActivity.class);
        until(() -> shows(manage, "Old song") && shows(manage, "New song"));
        View row = find(manage.getWindow().getDecorView(), "Old song");
        while (row.findViewById(R.id.item_topic_management_delete) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.item_topic_management_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> !shows(manage, "Old song"));
        assertTrue(shows(manage, "New song"));
        // The topics tab drops it too.
        assertFalse(shows(tall(main, R.id.rv_discover), "an old song for rainy days"));
        manage.finish();

        main.findViewById(R.id.toolbar_layout).performClick();
        Activity details = until(DetailsActivity.class);
        until(() -> shows(details, "New song"));
        assertFalse(shows(details, "Old song"));
        details.findViewById(R.id.item_topic_management_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> !shows(details, "New song"));
        // What the server keeps: the topics tab, loaded again, has none of them.
        EventBus.getDefault().post(new PublishRefreshEvent(5));
        until(() -> !shows(tall(main, R.id.rv_discover), "a new song for sunny days"));
    }

    /**
     * Publishing behind the phone gate: a QQ sign-up without a phone is sent to bind one when it
     * publishes a post with a recorded video; once bound there, the same post goes out.
     */
    @Test
    public void publishingWithoutPhoneAsksToBindThenWorks() throws Exception {
        Activity main = Screens.qqUserWithoutPhone("Qiu");
        home(main).selectPage(1);
        AppDriver.run(500);

        main.findViewById(R.id.iv_main_rec).performClick();
        Activity pub = until(TopicPublishActivity.class);
        pub.findViewById(R.id.iv_record_video).performClick();
        Activity camera = until(VideoRecordActivity.class);
        camera.findViewById(R.id.iv_record).performClick();
        AppDriver.run(6500);
        camera.findViewById(R.id.iv_record).performClick();
        Activity player = until(AVPlayerActivity.class);
        player.findViewById(R.id.iv_next).performClick();
        deliver(player, camera);
        String film = shadowOf(camera).getResultIntent().getStringExtra("video_path");
        // The camera's and the media framework's part: what the recorded file holds.
        Files.createDirectories(new File(film).getParentFile().toPath());
        Files.write(new File(film).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaMetadataRetriever.addMetadata(film, MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
        ShadowMediaMetadataRetriever.addMetadata(film, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(film, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        ShadowMediaMetadataRetriever.addMetadata(film, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addFrame(film, 2000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        deliver(camera, pub);
        ((EditText) pub.findViewById(R.id.et_publish_topic_title)).setText("Bound at last");
        ((EditText) pub.findViewById(R.id.et_publish_topic_content)).setText("now my phone is bound too");
        pub.findViewById(R.id.tv_choose_topic).performClick();
        Activity sort = until(TopicSortActivity.class);
        until(() -> shows(sort, "聊天"));
        tap(sort, "聊天");
        deliver(sort, pub);
        pub.findViewById(R.id.base_toolbar_text_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity bind = until(PublishBindActivity.class);
        Screens.bindPhone(bind, "13922220051");
        until(bind::isFinishing);

        pub.findViewById(R.id.base_toolbar_text_right).performClick();
        until(pub::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        until(() -> shows(tall(main, R.id.rv_discover), "now my phone is bound too"));
        assertNotNull(main.findViewById(R.id.iv_video_cover));
    }
}
