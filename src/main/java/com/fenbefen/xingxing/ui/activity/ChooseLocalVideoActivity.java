/*
 * Lets the user pick a video from the device's media store, preview it in a looping player, and
 * pass its path on either to a trim screen or back to the caller as a result. A background thread
 * reads the MediaStore video table and posts each usable row to messageHandler, which appends it
 * to videoList on the main thread. The first posted item builds the adapter and listeners and
 * becomes the selection. A final EMPTY_MSG, queued after every item message, switches the screen
 * between the four-column grid and the empty view. clipPath holds the chosen file and is shared by
 * selection, preview and the skip button.
 */
package com.fenbefen.xingxing.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.app.PathConstants;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.event.RefreshEvent;
import com.fenbefen.xingxing.mode.VideoInfo;
import com.fenbefen.xingxing.ui.adapter.ChooseLocalVideoAdapter;
import com.fenbefen.xingxing.ui.listener.ViewIntRangeListener;
import com.fenbefen.xingxing.ui.short_video.VideoDurationReader;
import com.fenbefen.xingxing.ui.short_video.VideoTrimActivity;
import com.fenbefen.xingxing.ui.widget.ChooseLocalVideoAutoScrollView;
import com.fenbefen.xingxing.ui.widget.ChooseLocalVideoRecyclerView;
import com.fenbefen.xingxing.utils.ActivityUtil;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.FileUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.NetworkUtils;
import com.fenbefen.xingxing.utils.NoAlphaItemAnimator;
import com.fenbefen.xingxing.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择本地视频界面
 */
public class ChooseLocalVideoActivity extends BaseActivity {
    /**
     * Message codes for messageHandler: FILTMSG carries one VideoInfo in obj, and EMPTY_MSG
     * carries nothing and marks the end of a scan.
     */
    private static final int FILTMSG = 0;
    private static final int EMPTY_MSG = 1;
    @BindView(R.id.choose_rv)
    ChooseLocalVideoRecyclerView mRecyclerView;
    @BindView(R.id.base_toolbar_title)
    TextView baseToolbarTitle;
    @BindView(R.id.cancel_text)
    TextView skipTV;
    @BindView(R.id.iv_back)
    ImageView backIV;
    @BindView(R.id.choose_preview)
    VideoView mPreview;
    @BindView(R.id.video_play_rl)
    RelativeLayout videoRL;
    @BindView(R.id.layout_bottom)
    RelativeLayout mRlBottom;
    @BindView(R.id.cover_iv)
    View coverIV;
    @BindView(R.id.scrollView)
    ChooseLocalVideoAutoScrollView mScrollView;
    @BindView(R.id.layout_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.iv_not_data_icon)
    ImageView mIvNotDataIcon;
    @BindView(R.id.tv_not_data_tip)
    TextView mTvNotDataIcon;
    /**
     * Pixel height of the area above the list, set in initAdapter and reused by the scroll
     * listener to resize the list.
     */
    private int topViewHeight;
    /**
     * Playback position in milliseconds, saved in onPause and restored in onResume.
     */
    private int playPosition;
    /**
     * Non-cancelable dialog shown in initView and dismissed in the scan's finally block, so it
     * closes whether or not the query fails.
     */
    private ProgressDialog searchDialog;
    /**
     * Chooses where the picked path goes: VideoTrimActivity when true, or setResult back to the
     * caller when false.
     */
    private boolean isFromHomeFragment;
    /**
     * Path of the currently selected video; it stays empty until selectVideo accepts an item, and
     * the skip button does nothing while it is empty.
     */
    private String clipPath;
    private ChooseLocalVideoAdapter adapter;
    /**
     * Backing list shared with the adapter; items are appended only by messageHandler on the main
     * thread.
     */
    private List<VideoInfo> videoList = new ArrayList<>();
    private VideoInfo selectedVideo;
    /**
     * True until the first FILTMSG arrives; it guards the one-time adapter and listener setup so
     * that setup runs once per activity instance.
     */
    private boolean firstSelect = true;
    String activityId = "";
    String tabName = "";

    /**
     * Opens the picker. With isFromHomeFragment false it is started for result with request code
     * 11001, and the caller receives the chosen path under the extra video_clip_path.
     */
    public static void start(Activity activity, boolean isFromHomeFragment, String aid, String tab_name) {
        Intent intent = new Intent(activity, ChooseLocalVideoActivity.class);
        intent.putExtra("isFromHomeFragment", isFromHomeFragment);
        intent.putExtra("aid", aid);
        intent.putExtra("name", tab_name);
        if (isFromHomeFragment) {
            ActivityUtil.startActivity(activity, intent);
        } else {
            activity.startActivityForResult(intent, 11001);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A missing extra leaves isFromHomeFragment false.
        isFromHomeFragment = getIntent().getBooleanExtra("isFromHomeFragment", false);
        // getStringExtra returns null when the extra is absent, which replaces the empty-string
        // defaults of activityId and tabName.
        activityId = getIntent().getStringExtra("aid");
        tabName = getIntent().getStringExtra("name");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_choose_local_video;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy so that setFinish can receive
        // RefreshEvent.
        EventBus.getDefault().register(this);
        // Shown before the scan starts; the scan thread dismisses it in its finally block.
        searchDialog = ProgressDialog.show(this, null, getString(R.string.video_tip_searching), false, false);
        baseToolbarTitle.setText(getString(R.string.video_select));
        skipTV.setText(getString(R.string.skip));

        // The null check keeps a second initView call on the same instance from starting another
        // scan.
        if (scanThread == null) {
            scanThread = new Thread(scanRunnable);
            scanThread.start();
        }
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackEvent(ChooseLocalVideoActivity.this, getString(R.string.Short_video_release_choose_video_back_button));
                finish();
            }
        });
    }

    private Thread scanThread;
    private Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            scanVideos();
        }
    };

    /**
     * Runs on scanThread. It clears the compressed-output directory and the list, asks the media
     * scanner to index the media directory, then walks every external video row and posts each
     * usable one to the handler.
     */
    private void scanVideos() {
        FileUtils.clearDirectory(PathConstants.compressedDir);
        videoList.clear();
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(PathConstants.mediaDir))));
        Cursor cursor = null;
        try {
            cursor = App.getInstance().getApplicationContext().getContentResolver()
                    .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, "_id desc");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE));
                String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.ALBUM));
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.ARTIST));
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME));
                String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.MIME_TYPE));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));
                // Duration is read with getInt and widened to long; the skip button does not use
                // it and instead measures the file with VideoDurationReader.
                long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE));
                String resolution = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.RESOLUTION));
                VideoInfo item = new VideoInfo(id, title, album,
                        artist, displayName,
                        mimeType, path,
                        duration, size, resolution, false);
                // A row is kept only when its path does not end in .tp, its size is positive and
                // the file exists. For /v/a.tp, length 7 minus 3 is 4, which equals lastIndexOf,
                // so the row is dropped.
                if ((item.path.lastIndexOf(".tp") != item.path.length() - 3)
                        && item.size > 0
                        && FileUtils.isFileExists(item.path)) {
                    // The item is added to the adapter's list on the main thread by the handler.
                    Message message = Message.obtain();
                    message.what = FILTMSG;
                    message.obj = item;
                    messageHandler.sendMessage(message);
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            searchDialog.dismiss();
            if (cursor != null) {
                cursor.close();
            }
        }
        // Sent after the loop from the same thread to the same handler, so it is handled after
        // every FILTMSG queued before it and sees the final list.
        Message message = Message.obtain();
        message.what = EMPTY_MSG;
        messageHandler.sendMessage(message);
    }

    /**
     * 处理消息
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FILTMSG:
                    VideoInfo item = (VideoInfo) msg.obj;
                    if (item != null) {
                        videoList.add(item);
                        // On the first item only, this builds the adapter, attaches the listeners
                        // that need it, and selects and previews the item.
                        if (firstSelect) {
                            initAdapter();
                            setListeners();
                            firstSelect = false;
                            item.setSelectedFlag(true);
                            selectVideo(item);
                        }
                        // Runs for every item, including the first, because the adapter exists by
                        // this point.
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case EMPTY_MSG:
                    updateEmptyState();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sizes the scroll view and the list around a top area of 418dp plus the status bar. For
     * example, if that gives 1254 + 72 = 1326 px on a 2340 px screen, the list gets 2340 - 1326 -
     * dp2px(10) px.
     */
    void initAdapter() {
        topViewHeight = ScreenUtils.dp2px(418) + ScreenUtils.getStatusBarHeight();
        mScrollView.setTopViewHeight(topViewHeight);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new NoAlphaItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);
        // Starts with one column; updateEmptyState switches it to four once the scan ends.
        GridLayoutManager layout = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(layout);
        mRecyclerView.setTopViewHeight(topViewHeight);
        RelativeLayout.LayoutParams layoutParamsList = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        layoutParamsList.height = ScreenUtils.getScreenHeight() - topViewHeight - ScreenUtils.dp2px(10);
        mRecyclerView.setLayoutParams(layoutParamsList);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlBottom.getLayoutParams();
        // The bottom panel fills the screen height minus the status bar and 45dp.
        layoutParams.height = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight() - ScreenUtils.dp2px(45);
        mRlBottom.setLayoutParams(layoutParams);
        adapter = new ChooseLocalVideoAdapter(this, videoList);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Called once after the scan. With items, it shows the grid, preview and skip button.
     * Otherwise it shows the empty view, sized to the screen minus 50dp and the status bar, with a
     * no-network image and text when offline.
     */
    private void updateEmptyState() {
        if (videoList != null && videoList.size() > 0) {
            mLlEmpty.setVisibility(View.GONE);
            mRlBottom.setVisibility(View.VISIBLE);
            ((GridLayoutManager) mRecyclerView.getLayoutManager()).setSpanCount(4);
            videoRL.setVisibility(View.VISIBLE);
            skipTV.setVisibility(View.VISIBLE);
        } else {
            mLlEmpty.setVisibility(View.VISIBLE);
            mRlBottom.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlEmpty.getLayoutParams();
            layoutParams.height = App.screenHeight - ScreenUtils.dp2px(50) - ScreenUtils.getStatusBarHeight();
            mLlEmpty.setLayoutParams(layoutParams);
            videoRL.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the skip view's space in the toolbar layout.
            skipTV.setVisibility(View.INVISIBLE);
            if (NetworkUtils.isNetworkConnected(mContext)) {
                mIvNotDataIcon.setImageResource(R.drawable.message_empty);
                mTvNotDataIcon.setText(getString(R.string.choose_local_video_tip_empty));
            } else {
                mIvNotDataIcon.setImageResource(R.drawable.no_net_image);
                mTvNotDataIcon.setText(getString(R.string.no_net));
            }
        }
    }

    /**
     * Requires adapter to exist, so it is only called right after initAdapter.
     */
    private void setListeners() {
        mScrollView.setOnScrollListener(new ChooseLocalVideoAutoScrollView.ScrollListener() {
            @Override
            public void onScroll(int top, int bottom, int dX, int dY) {
                RelativeLayout.LayoutParams layoutParamsList = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
                // Resizes the list by the scroll offset. With topViewHeight 1326, a 2340 px screen
                // and top 300, the list becomes 2340 - 1326 + 300 = 1314 px high.
                layoutParamsList.height = ScreenUtils.getScreenHeight() - topViewHeight + top;
                mRecyclerView.setLayoutParams(layoutParamsList);
            }
        });
        skipTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackEvent(ChooseLocalVideoActivity.this, getString(R.string.Short_video_release_choose_video_next_button));
                // Nothing happens until a video has been selected.
                if (!TextUtils.isEmpty(clipPath)) {
                    VideoDurationReader obj = new VideoDurationReader(clipPath);
                    String duration = obj.extractDurationString();
                    // The reader's duration string is parsed as a number and compared with 10 *
                    // 1000 milliseconds. Shorter clips only show a toast asking for a video of at
                    // least ten seconds.
                    if (Long.valueOf(duration) < 10 * 1000) {
                        showToast("请选择10秒以上的视频");
                    } else {
                        if (isFromHomeFragment) {
                            VideoTrimActivity.start(ChooseLocalVideoActivity.this, clipPath, activityId, tabName);
                        } else {
                            // Reuses the launching intent, so the extras it arrived with travel
                            // back alongside video_clip_path.
                            Intent intent = getIntent();
                            intent.putExtra("video_clip_path", clipPath);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
            }
        });
        adapter.setItemClickListener(new ViewIntRangeListener() {
            @Override
            public void onViewRangeAction(View view, int position, int value) {
                // The loop reads each old flag before overwriting it, so prePosition ends as the
                // previously selected index, or 0 if none. With item 2 selected and 5 tapped,
                // items 2 and 5 are redrawn. Tapping the already selected item makes prePosition
                // equal position.
                int prePosition = 0;
                selectedVideo = videoList.get(position);
                for (int i = 0; i < videoList.size(); i++) {
                    if (videoList.get(i).isSelectedFlag()) {
                        prePosition = i;
                    }
                    if (i == position) {
                        videoList.get(position).setSelectedFlag(true);
                    } else {
                        videoList.get(i).setSelectedFlag(false);
                    }
                }
                adapter.notifyItemChanged(prePosition);
                adapter.notifyItemChanged(position);
                selectVideo(selectedVideo);
            }
        });
    }

    /**
     * Rejects an item with size 0 or a missing file with an error toast and leaves clipPath
     * unchanged. Otherwise it makes the item current and restarts the preview on it.
     */
    private void selectVideo(VideoInfo item) {
        if (item.size == 0) {
            showToast(getString(R.string.choose_local_video_tip_video_error));
        } else if (!FileUtils.isFileExists(item.path)) {
            showToast(getString(R.string.choose_local_video_tip_video_error));
        } else {
            LogUtils.d("ChooseLocalVideoActivity", "-----原视频大小=" + item.size);
            LogUtils.d("ChooseLocalVideoActivity", "-----原视频url=" + item.path);
            if (!TextUtils.isEmpty(item.path)) {
                clipPath = item.path;
                // The old playback is stopped before setupPreview loads the new path.
                stopPreview();
                setupPreview();
            }
        }
    }

    private void setupPreview() {
        // The cover is shown again for each new clip and stays up until the first frame renders.
        coverIV.setVisibility(View.VISIBLE);
        mPreview.setVideoPath(clipPath);
        mPreview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtils.d("ChooseLocalVideoActivity", "MediaPlayError=" + what + " " + extra);
                if (extra < 0) {
                    showToast(getString(R.string.choose_local_video_tip_video_error));
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
        mPreview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {
                mp.start();
                mp.setLooping(true);
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // The cover is hidden only at the rendering-start event, so it stays over
                        // the view until real video output begins.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            coverIV.setVisibility(View.GONE);
                        }
                        LogUtils.d("ChooseLocalVideoActivity", "MediaPlayInfo=" + what + " " + extra);
                        return true;
                    }
                });
            }
        });
        mPreview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                replayPreview();
            }
        });
    }

    /**
     * Reloads clipPath into the view and starts playback again from the beginning.
     */
    private void replayPreview() {
        if (mPreview != null) {
            mPreview.setVideoPath(clipPath);
            mPreview.start();
        }
    }

    /**
     * Delivered on the main thread. Only events with flag 5 close the screen, and the isFinishing
     * check skips an activity that is already closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setFinish(RefreshEvent event) {
        if (event.getFlag() == 5) {
            if (!mContext.isFinishing()) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPreview != null) {
            mPreview.resume();
            // Restores the position saved by onPause, which is 0 before the first pause.
            mPreview.seekTo(playPosition);
        }
        AppUtils.trackPage(ChooseLocalVideoActivity.this, getString(R.string.Short_video_release_choose_video_page), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPreview != null) {
            // Saved before pausing so that onResume can seek back to it.
            playPosition = mPreview.getCurrentPosition();
            mPreview.pause();
        }
        AppUtils.trackPage(ChooseLocalVideoActivity.this, getString(R.string.Short_video_release_choose_video_page), 1);
    }

    /**
     * Used by selectVideo so that the previous clip's playback ends before a new path is set.
     */
    private void stopPreview() {
        if (mPreview != null) {
            mPreview.pause();
            mPreview.stopPlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanThread != null) {
            scanThread = null;
        }
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
