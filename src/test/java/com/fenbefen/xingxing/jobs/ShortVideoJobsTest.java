package com.fenbefen.xingxing.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenbefen.xingxing.AppDriver;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.Screens;
import com.fenbefen.xingxing.Session;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.presenter.VideoRequest;
import com.fenbefen.xingxing.ui.activity.AccountActivity;
import com.fenbefen.xingxing.ui.activity.ChooseLocalVideoActivity;
import com.fenbefen.xingxing.ui.activity.MyManagementActivity;
import com.fenbefen.xingxing.ui.activity.PublishBindActivity;
import com.fenbefen.xingxing.ui.activity.SportActivity;
import com.fenbefen.xingxing.ui.activity.SharedWXActivity;
import com.fenbefen.xingxing.ui.activity.UploadVideoClipActivity;
import com.fenbefen.xingxing.ui.activity.VideoDetailsActivity;
import com.fenbefen.xingxing.ui.activity.VideoGatherActivity;
import com.fenbefen.xingxing.ui.fragment.HomeFragment;
import com.fenbefen.xingxing.ui.fragment.ShortVideoListFragment;
import com.fenbefen.xingxing.ui.fragment.VideoClipListManagementFragment;
import com.fenbefen.xingxing.ui.short_video.UpdateCoverActivity;
import com.fenbefen.xingxing.ui.short_video.VideoTrimActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Browsing and playing short videos, acting on one, uploading one, managing mine.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoJobsTest {

    /** Publishes a short video as the user last signed up, through the app's own publish call. */
    private static void publish(String contest, String sentence, String tags) throws Exception {
        AtomicReference<NetworkResult> done = new AtomicReference<>();
        new VideoRequest(RuntimeEnvironment.getApplication()).uploadVideo(contest, "1280", "720", "video/a.mp4",
                "cover/a.jpg", "1000", sentence, "0", "0", "12", tags, Session.into(done));
        Session.await(done);
    }

    /**
     * The short-video tab lists a published video; tapping it plays it on the details
     * screen (play counted); a label of the strip opens its collection; the contest banner opens
     * the contest page, whose "join" leads to choosing a local video.
     */
    @Test
    public void browseAndPlay() throws Exception {
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        Session.newUser("13916000001", "Maker");
        publish("1", "Sunset run", "[{\"id\":\"1\",\"level\":\"1\",\"name\":\"声优\"}]");
        Session.newUser("13916000002", "Viewer");
        Activity main = Session.loginBySms("13916000002");
        ((RadioGroup) main.findViewById(R.id.home_radio)).getChildAt(2).performClick();
        AppDriver.run(1500);
        View home = videoList(main).getView();
        assertNotNull(findText(home, "Sunset run"));

        clickItem(findText(home, "Sunset run"));
        Activity details = AppDriver.run(1500);
        assertEquals(VideoDetailsActivity.class, details.getClass());
        List<String> shown = AppDriver.visibleTexts(details);
        assertTrue(shown.toString(), shown.contains("Maker") && shown.contains("夏日短视频大赛") && shown.contains("声优"));
        assertTrue(shown.toString(), shown.contains(details.getString(R.string.video_playCount2, "1")));
        details.findViewById(R.id.iv_video_back).performClick();
        AppDriver.closeFinished();

        ((View) findText(home, "声优").getParent()).findViewById(R.id.ll_video_head).performClick();
        Activity gather = AppDriver.run(1500);
        assertEquals(VideoGatherActivity.class, gather.getClass());
        assertTrue(AppDriver.visibleTexts(gather).contains("Sunset run"));
        gather.findViewById(R.id.iv_back).performClick();
        AppDriver.closeFinished();

        RecyclerView grid = (RecyclerView) home.findViewById(R.id.recyclerView);
        grid.getChildAt(1).findViewById(R.id.video_pic).performClick();
        Activity sport = AppDriver.run(1500);
        assertEquals(SportActivity.class, sport.getClass());
        shown = AppDriver.visibleTexts(sport);
        assertTrue(shown.toString(), shown.contains("夏日短视频大赛") && shown.contains("拍下你的夏天") && shown.contains("Sunset run"));
        sport.findViewById(R.id.iv_join_topic).performClick();
        assertEquals(ChooseLocalVideoActivity.class, AppDriver.run(500).getClass());
    }

    /** Logs in, opens the short-video tab and taps the video with the sentence; returns its details screen. */
    static Activity openVideo(String phone, String sentence) throws Exception {
        Activity main = Session.loginBySms(phone);
        ((RadioGroup) main.findViewById(R.id.home_radio)).getChildAt(2).performClick();
        main = AppDriver.run(1500);
        clickItem(findText(main.getWindow().getDecorView(), sentence));
        return AppDriver.run(1500);
    }

    /**
     * On another user's video a viewer likes it, sends an empty comment (refused), a
     * text and a voice comment, likes and deletes the text comment, gifts without gold (the
     * recharge screen opens), reports it, follows its maker and shares it to WeChat.
     */
    @Test
    public void actOnVideo() throws Exception {
        Session.newUser("13916000011", "Maker");
        publish("", "Rainy day", "[]");
        Session.newUser("13916000012", "Fan");
        Activity details = openVideo("13916000012", "Rainy day");

        details.findViewById(R.id.praise_count).performClick();
        AppDriver.run(500);
        assertEquals("1", ((TextView) details.findViewById(R.id.praise_count)).getText().toString());

        comment(details, "   ");
        assertEquals(details.getString(R.string.Reply_No_empty), ShadowToast.getTextOfLatestToast());
        comment(details, "Lovely rain");
        assertEquals(details.getString(R.string.comment_successful), ShadowToast.getTextOfLatestToast());

        // Voice: hold the talk button while the microphone writes its take, then let go.
        ((CompoundButton) details.findViewById(R.id.change_button)).setChecked(true);
        View talk = details.findViewById(R.id.buttonMessage);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Files.write(new File((String) ReflectionHelpers.getField(talk, "mFilePath")).toPath(), new byte[]{1, 2, 3, 4});
        AppDriver.run(2000);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        AppDriver.run(1500);
        assertEquals("2", ((TextView) details.findViewById(R.id.comment_count)).getText().toString());

        RecyclerView comments = (RecyclerView) details.findViewById(R.id.video_recyclerView);
        showRows(comments);
        row(findText(comments, "Lovely rain")).findViewById(R.id.cb_favor).performClick();
        AppDriver.run(500);
        showRows(comments);
        View row = row(findText(comments, "Lovely rain"));
        assertEquals("1", ((TextView) row.findViewById(R.id.cb_favor)).getText().toString());
        row.performLongClick();
        pick(0);
        AppDriver.run(500);
        showRows(comments);
        assertNull(findText(comments, "Lovely rain"));
        assertEquals("1", ((TextView) details.findViewById(R.id.comment_count)).getText().toString());

        details.findViewById(R.id.video_gift).performClick();
        Activity account = AppDriver.run(1000);
        assertEquals(AccountActivity.class, account.getClass());
        account.finish();
        AppDriver.closeFinished();

        details.findViewById(R.id.iv_video_report).performClick();
        pick(0);
        AppDriver.run(500);
        assertEquals(Collections.singletonList("✓ "), bubble());

        details.findViewById(R.id.tv_video_focus).performClick();
        AppDriver.run(500);
        assertEquals(View.GONE, details.findViewById(R.id.tv_video_focus).getVisibility());
        details.findViewById(R.id.iv_video_back).performClick();
        AppDriver.closeFinished();
        clickItem(findText(videoList(AppDriver.current()).getView(), "Rainy day"));
        details = AppDriver.run(1500);
        assertEquals(View.GONE, details.findViewById(R.id.tv_video_focus).getVisibility());
        assertEquals("1", ((TextView) details.findViewById(R.id.praise_count)).getText().toString());

        details.findViewById(R.id.share_weiXin).performClick();
        AppDriver.run(1500);
        assertEquals(details.getString(R.string.Share_success), ShadowToast.getTextOfLatestToast());
    }

    /** Taps the comment field, types the text into the input that opens and sends it. */
    static void comment(Activity details, String text) throws Exception {
        details.findViewById(R.id.editTextMessage).performClick();
        EditText field = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editTextMessage);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        AppDriver.run(500);
    }

    /**
     * My videos in My management; tapping one opens it with "delete"; deleting it
     * (confirmed) takes it off the list.
     */
    @Test
    public void manageMyVideos() throws Exception {
        Session.newUser("13916000031", "Owner");
        publish("", "Old clip", "[]");
        Activity main = Session.loginBySms("13916000031");
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getChildAt(3).performClick();
        AppDriver.run(1000);
        main.findViewById(R.id.item_mine).performClick();
        Activity manage = AppDriver.run(1500);
        assertEquals(MyManagementActivity.class, manage.getClass());
        manage.findViewById(R.id.rb_2).performClick();
        AppDriver.run(1000);
        RecyclerView mine = myVideos(manage);
        assertEquals(1, mine.getAdapter().getItemCount());
        assertTrue(AppDriver.visibleTexts(manage).contains("video(1)"));
        mine.getChildAt(0).performClick();
        Activity details = AppDriver.run(1500);
        assertEquals(VideoDetailsActivity.class, details.getClass());
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_delete).getVisibility());
        details.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(1000);
        AppDriver.closeFinished();
        assertEquals(MyManagementActivity.class, AppDriver.current().getClass());
        // The list now holds only its "no data" placeholder.
        assertNotNull(findText(mine, manage.getString(R.string.no_data)));
    }

    /** The list of my videos in My management. */
    static RecyclerView myVideos(Activity manage) {
        for (Fragment f : ((AppCompatActivity) manage).getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoClipListManagementFragment) {
                return (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /** The phone's media store: the video rows the gallery app recorded. */
    public static class MediaStoreRows extends ContentProvider {
        static final String[] COLUMNS = {"_id", "title", "album", "artist", "_display_name", "mime_type", "_data",
                "duration", "_size", "resolution"};
        static final List<Object[]> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (Object[] row : ROWS) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Object[] row = new Object[COLUMNS.length];
            for (int i = 0; i < COLUMNS.length; i++) {
                row[i] = values.get(COLUMNS[i]);
            }
            ROWS.add(0, row);
            return Uri.withAppendedPath(uri, String.valueOf(ROWS.size()));
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Records a small video file the way the camera would: the file, its media row and what a decoder reads from it. */
    static void recordVideo(String name, long millis) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("video " + name).getBytes("UTF-8"));
        ContentValues row = new ContentValues();
        row.put("_id", MediaStoreRows.ROWS.size() + 1);
        row.put("title", name);
        row.put("_display_name", name);
        row.put("mime_type", "video/mp4");
        row.put("_data", file.getAbsolutePath());
        row.put("duration", millis);
        row.put("_size", file.length());
        row.put("resolution", "720x1280");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        decodable(file.getAbsolutePath(), millis);
    }

    /** What the device's decoder reports for a video file: its length, size and first frame. */
    static void decodable(String path, long millis) {
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
    }

    /**
     * From the short-video tab's "+" the user picks a video from the phone, keeps the
     * whole of it in the trimmer, describes it, takes a cover, picks a label and publishes it
     * (uploaded to OSS first); it then stands among my videos with its text and label.
     */
    @Test
    public void uploadVideo() throws Exception {
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        recordVideo("beach.mp4", 15000);
        Session.newUser("13916000021", "Shooter");
        Activity main = Session.loginBySms("13916000021");
        ((RadioGroup) main.findViewById(R.id.home_radio)).getChildAt(2).performClick();
        AppDriver.run(1000);
        Activity upload = chooseAndTrim(main);
        ((EditText) upload.findViewById(R.id.et_description)).setText("Waves at dusk");
        upload.findViewById(R.id.tv_upload_cover).performClick();
        Activity cover = AppDriver.run(1500);
        assertEquals(UpdateCoverActivity.class, cover.getClass());
        cover.findViewById(R.id.cancel_text).performClick();
        AppDriver.run(300);
        AppDriver.closeFinished();
        upload.findViewById(R.id.label_rv).findViewById(R.id.tv_label_tag).performClick();
        Activity labels = AppDriver.run(1000);
        findText(labels.getWindow().getDecorView(), "声优").performClick();
        labels.findViewById(R.id.base_toolbar_text_right).performClick();
        AppDriver.run(300);
        AppDriver.closeFinished();
        RecyclerView chosen = (RecyclerView) upload.findViewById(R.id.label_rv);
        chosen.scrollToPosition(1);
        AppDriver.run(300);
        assertNotNull(findText(chosen, "声优"));

        upload.findViewById(R.id.tv_publish).performClick();
        AppDriver.run(3000);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        AppDriver.closeFinished();
        // The channel picked at first, WeChat Moments, shares the new video.
        SharedWXActivity shared = AppDriver.last(SharedWXActivity.class);
        assertTrue(shared.getIntent().getStringExtra("shareUrl").startsWith("http://clips.example/video.html?id="));
        assertFalse(shared.getIntent().getBooleanExtra("isFriend", true));

        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getChildAt(3).performClick();
        AppDriver.run(500);
        main.findViewById(R.id.item_mine).performClick();
        Activity manage = AppDriver.run(1500);
        manage.findViewById(R.id.rb_2).performClick();
        AppDriver.run(1000);
        myVideos(manage).getChildAt(0).performClick();
        Activity details = AppDriver.run(1500);
        assertTrue(AppDriver.visibleTexts(details).contains("声优"));
        RecyclerView comments = (RecyclerView) details.findViewById(R.id.video_recyclerView);
        showRows(comments);
        assertNotNull(findText(comments, "Waves at dusk"));
    }

    /** A video picked for the home screen's upload reaches the upload screen, which compresses it and closes its progress. */
    @Test
    public void pickedVideoIsCompressedOnTheUploadScreen() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "dusk.mp4");
        Files.write(video.toPath(), "video dusk".getBytes("UTF-8"));
        decodable(video.getAbsolutePath(), 20000);
        Session.newUser("13916000031", "Dusk");
        Activity main = Session.loginBySms("13916000031");
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                f.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
            }
        }
        AppDriver.run(1000);
        Dialog processing = ShadowDialog.getLatestDialog();
        assertTrue(processing instanceof ProgressDialog);
        assertFalse(processing.isShowing());
    }

    /**
     * From the short-video tab: "+", keeps the newest phone video and its whole length in the
     * trimmer; returns the publish screen.
     */
    static Activity chooseAndTrim(Activity main) throws Exception {
        main.findViewById(R.id.iv_main_rec).performClick();
        Activity chooser = AppDriver.run(1500);
        assertEquals(ChooseLocalVideoActivity.class, chooser.getClass());
        assertTrue(AppDriver.visibleTexts(chooser).contains("00:15"));
        chooser.findViewById(R.id.cancel_text).performClick();
        Activity trim = AppDriver.run(1000);
        assertEquals(VideoTrimActivity.class, trim.getClass());
        assertTrue(AppDriver.visibleTexts(trim).contains("已选取15s"));
        // The trimmed copy is a video the decoder reads like the original.
        decodable((String) ReflectionHelpers.getField(trim, "outputPath"), 15000);
        trim.findViewById(R.id.iv_trim_skip).performClick();
        Activity upload = AppDriver.run(1500);
        assertEquals(UploadVideoClipActivity.class, upload.getClass());
        AppDriver.closeFinished();
        return upload;
    }

    /**
     * The upload's phone gate: a QQ user who skipped the phone is asked to bind one on publishing;
     * once bound through the app, publishing goes through.
     */
    @Test
    public void publishingAsksForAPhoneFirst() throws Exception {
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        recordVideo("park.mp4", 15000);
        Activity main = Screens.qqUserWithoutPhone("Quinn");
        ((RadioGroup) main.findViewById(R.id.home_radio)).getChildAt(2).performClick();
        AppDriver.run(1000);
        Activity upload = chooseAndTrim(main);
        ((EditText) upload.findViewById(R.id.et_description)).setText("Park run");

        upload.findViewById(R.id.tv_publish).performClick();
        AppDriver.run(300);
        AlertDialog gate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity bind = AppDriver.run(800);
        assertEquals(PublishBindActivity.class, bind.getClass());
        Screens.bindPhone(bind, "13916000041");
        assertEquals(upload, AppDriver.run(3000));

        upload.findViewById(R.id.tv_publish).performClick();
        AppDriver.run(3000);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Lays the comment list out on a full screen, as it stands once the user has scrolled the
     * video header away (the header fills the first screen).
     */
    static void showRows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** The list row (RecyclerView child) that holds the view. */
    static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Picks the item at the position in the action sheet on screen. */
    static void pick(int position) {
        ListView items = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** The texts of the latest dialog (LemonBubble shows its message in one). */
    static List<String> bubble() {
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        if (d != null && d.isShowing()) {
            collect(d.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static ShortVideoListFragment videoList(Activity main) {
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof ShortVideoListFragment) {
                        return (ShortVideoListFragment) c;
                    }
                }
            }
        }
        return null;
    }

    /** The first shown view whose text is the given text, or null. */
    static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps the view, or the nearest enclosing view that listens for taps. */
    static void clickItem(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
