/*
 * Lets the user choose a window of a local video of at most 300 s, loops playback over that
 * window, then trims the video and opens the upload screen with the result. initData reads the
 * video's duration in ms and must run before initView, which sizes the range bar from it and
 * starts a thread whose thumbnails reach the horizontal strip through ActivityHandler. Dragging
 * the bar or scrolling the strip recomputes leftProgress and rightProgress as the strip's scroll
 * time plus the bar's values. startPlayback seeks to the window start, restarts a 100 ms poll that
 * loops back at rightProgress, and animates a position icon across the window. The skip button
 * trims [leftProgress, rightProgress] into outputPath.
 */
package com.fenbefen.xingxing.ui.short_video;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.PathConstants;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.event.RefreshEvent;
import com.fenbefen.xingxing.ui.activity.UploadVideoClipActivity;
import com.fenbefen.xingxing.ui.listener.StringActionListener;
import com.fenbefen.xingxing.utils.ActivityUtil;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.DensityUtils;
import com.fenbefen.xingxing.utils.FileUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.VideoUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;

public class VideoTrimActivity extends BaseActivity {
    private static final String TAG = VideoTrimActivity.class.getSimpleName();
    @BindView(R.id.iv_trim_back)
    ImageView backIV;
    @BindView(R.id.trim_duration)
    TextView durationTV;

    /**
     * Pixel width that the bar's full span is mapped onto: screen width minus 24 dp, set in
     * initData.
     */
    private int rangeWidth;
    /**
     * msPerPx and pxPerMs are reciprocal scales between time and strip pixels; a 300000 ms span
     * over 1000 px gives 300 ms/px and 0.0033 px/ms.
     */
    private float msPerPx; // 毫秒/px   ms/px
    private float pxPerMs; // px/毫秒   px/ms

    @BindView(R.id.trim_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.cover_iv)
    View mVCover;

    @BindView(R.id.uVideoView)
    VideoView mVideoView;
    /**
     * Last known playback position in ms; the position animation starts here and onResume resumes
     * from it.
     */
    private int currentPosition;


    @BindView(R.id.positionIcon)
    ImageView positionIcon;
    private ValueAnimator positionAnimator;

    /**
     * Strip offset at the last scroll that moved at least touchSlop px; smaller moves since then
     * are ignored.
     */
    private int lastScrollX;
    private boolean scrolling;
    private int touchSlop;
    /**
     * Strip scroll converted to ms; it is added to the bar's relative values to get absolute video
     * times.
     */
    private long scrollOffsetMs = 0;
    private boolean seeking = false;
    @BindView(R.id.id_seekBarLayout)
    LinearLayout seekBarLayout;
    private RangeSeekBar seekBar;
    private VideoTrimAdapter adapter;
    private VideoDurationReader videoInfo;

    /**
     * leftProgress and rightProgress below are the absolute start and end in ms of the selected
     * window, read by playback, the poll loop and the trim.
     */
    private long videoDuration; // millisecond
    private long leftProgress;
    private long rightProgress;
    private String videoPath;

    @BindView(R.id.iv_trim_skip)
    TextView skipTV ;
    private ThumbnailExtractThread thumbnailTask;
    private String thumbnailDir;
    private String aid ;
    private String videoName;
    /**
     * Whole seconds shown in the duration label, clamped to 300.
     */
    private int selectedSeconds = 0;
    /**
     * The extra keys must match the ones initData reads.
     */
    public static void start(Activity activity, String video_trim_path, String aid, String videoName) {
        Intent intent = new Intent(activity, VideoTrimActivity.class);
        intent.putExtra("video_trim_path", video_trim_path);
        intent.putExtra("aid", aid);
        intent.putExtra("name", videoName);
        ActivityUtil.startActivity(activity, intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        videoPath = getIntent().getStringExtra("video_trim_path");
        aid = getIntent().getStringExtra("aid");
        videoName = getIntent().getStringExtra("name");
        LogUtils.d(TAG,"视频路径:video_path===>" + videoPath);

        // outputPath is fixed when the activity is constructed, so this removes any file already
        // at that path before a new trim writes there.
        FileUtils.deleteFile(outputPath);
        // When the video is missing the screen finishes here; initView checks isFinishing and
        // skips all setup.
        if (!new File(videoPath).exists()) {
            showToast("视频文件不存在");
            finish();
            return;
        }
        videoInfo = new VideoDurationReader(videoPath);
        // Long.valueOf throws NumberFormatException if the returned string is null or not numeric.
        videoDuration = Long.valueOf(videoInfo.extractDurationString());
        // For example, a 1080 px screen with 24 dp at 3 px/dp gives 1008 px.
        rangeWidth = DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 24);
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_edit;
    }

    @Override
    public void initView() {
        // initData finishes the screen when the video file is missing; nothing is set up then.
        if (isFinishing()) {
            return;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new VideoTrimAdapter(VideoTrimActivity.this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(scrollListener);
        setupRangeSeekBar();
        setupVideoView();
        bindListeners();
    }


    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // An idle strip restarts playback from the new window start; any other state pauses, but
        // only while the last scroll passed touchSlop.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Log.d(TAG, "-------newState:>>>>>" + newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                VideoTrimActivity.this.seeking = false;
                VideoTrimActivity.this.startPlayback((int) leftProgress);
            } else {
                VideoTrimActivity.this.seeking = true;
                if (VideoTrimActivity.this.scrolling) {
                    VideoTrimActivity.this.pausePlayback();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            VideoTrimActivity.this.seeking = false;
            // Jitter smaller than touchSlop neither seeks nor updates the window.
            int scrollX = getScrollOffset();
            if (Math.abs(lastScrollX - scrollX) < touchSlop) {
                scrolling = false;
            } else {
                scrolling = true;
                currentPosition = mVideoView.getCurrentPosition();
                Log.d(TAG, "-------scrollX:>>>>>" + scrollX);
                // At the strip's start the first item's left edge sits 12 dp in, so
                // getScrollOffset returns 0 − 12 dp; that case resets the offset to 0 ms.
                if (scrollX == -DensityUtils.dp2px(VideoTrimActivity.this, 12)) {
                    // 开始位置特殊处理
                    scrollOffsetMs = 0;
                    leftProgress = seekBar.getSelectedMinValue();
                    rightProgress = seekBar.getSelectedMaxValue();
                } else {
                    pausePlayback();
                    seeking = true;
                    // Adding 12 dp makes the start of the strip 0 px. With 12 dp = 36 px, scrollX
                    // 88 and 300 ms/px, the offset is 124 × 300 = 37200 ms.
                    scrollOffsetMs = (long) (msPerPx * (DensityUtils.dp2px(VideoTrimActivity.this, 12) + scrollX));
                    Log.d(TAG, "-------scrollPos:>>>>>" + scrollOffsetMs);
                    leftProgress = seekBar.getSelectedMinValue() + scrollOffsetMs;
                    rightProgress = seekBar.getSelectedMaxValue() + scrollOffsetMs;
                    Log.d(TAG, "-------leftProgress:>>>>>" + leftProgress);
                    mVideoView.seekTo((int) leftProgress);
                }
                lastScrollX = scrollX;
            }
        }
    };

    /**
     * Holds the activity weakly so queued thumbnail messages do not keep a destroyed screen alive;
     * message 0 carries one VideoEditInfo that is appended to the strip's adapter.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<VideoTrimActivity> activityRef;

        ActivityHandler(VideoTrimActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final VideoTrimActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        if (activity.adapter != null) {
                            final VideoEditInfo info = (VideoEditInfo) msg.obj;
                            activity.adapter.addVideoInfo(info);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private final ActivityHandler activityHandler = new ActivityHandler(this);

    /**
     * minValue and maxValue are relative to the bar and are shifted by scrollOffsetMs into video
     * time. Down pauses, move seeks to the dragged thumb's time and refreshes the label, and up
     * restarts playback from the new start.
     */
    private final RangeSeekBar.OnRangeSeekBarChangeListener rangeSeekListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, RangeSeekBar.Thumb pressedThumb) {
            Log.d(TAG, "-----minValue----->>>>>>" + minValue);
            Log.d(TAG, "-----maxValue----->>>>>>" + maxValue);
            leftProgress = scrollOffsetMs + minValue;
            rightProgress = scrollOffsetMs + maxValue;
            currentPosition = mVideoView.getCurrentPosition();
            Log.d(TAG, "-----leftProgress----->>>>>>" + leftProgress);
            Log.d(TAG, "-----rightProgress----->>>>>>" + rightProgress);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    Log.d(TAG, "-----ACTION_DOWN---->>>>>>");
                    seeking = false;
                    pausePlayback();
                    break;
                case MotionEvent.ACTION_UP:
                    Log.d(TAG, "-----ACTION_UP---->>>>>>");
                    onRangeReleased();
                    break;
                case MotionEvent.ACTION_MOVE:
                    seeking = true;
                    Log.d(TAG, "-----ACTION_MOVE---->>>>>>");
                    mVideoView.seekTo((int) (pressedThumb == RangeSeekBar.Thumb.MIN ? leftProgress : rightProgress));
                    updateDurationText(rightProgress - leftProgress);
                    break;
                default:
                    break;
            }
        }
    };

    private void bindListeners() {
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes outputPath so that leaving the screen leaves no trimmed file behind.
                AppUtils.trackEvent(VideoTrimActivity.this, getString(R.string.Short_video_trim_back_button));
                FileUtils.deleteFile(outputPath);
                finish();
            }
        });

        skipTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.trackEvent(VideoTrimActivity.this, getString(R.string.Short_video_trim_next_button));
                if (!TextUtils.isEmpty(videoPath)) {
                    // The passed duration is only logged; the trim uses leftProgress and
                    // rightProgress.
                    compressAndUpload(videoPath, mVideoView.getDuration());

                }
            }
        });
    }

    /**
     * Builds a range bar spanning min(duration, 300000) ms with the whole span selected, derives
     * the time/pixel scales and thumbnail count, then starts thumbnail extraction.
     */
    private void setupRangeSeekBar() {
        // 获取视频图像的长宽等
        long startPosition = 0;
        long endPosition = videoDuration;
        updateDurationText(videoDuration);
        Log.i(TAG, "video duration: " + videoDuration);
        boolean isOver_300_s = false;
        if (endPosition <= 5 * 60 * 1000) {
            isOver_300_s = false;
            seekBar = new RangeSeekBar(this, 0L, endPosition);
            seekBar.setSelectedMinValue(0L);
            seekBar.setSelectedMaxValue(endPosition);
        } else {
            isOver_300_s = true;
            seekBar = new RangeSeekBar(this, 0L, 5 * 60 * 1000L);
            seekBar.setSelectedMinValue(0L);
            seekBar.setSelectedMaxValue(5 * 60 * 1000L);
        }
        final int extractH = seekBar.getSeekBarHeight();
        int[] wh = VideoUtils.getVideoInfo(videoPath);
        // Thumbnail width keeps the video's aspect ratio at the bar's height; a 1920×1080 video at
        // height 120 gives 1920 × 120 / 1080 = 213 px (integer division).
        final int extractW = wh[0] * extractH / wh[1];
        LogUtils.i(TAG,"计算后的宽高"+extractW+","+extractH);
        float thumbnailsCount = 0;
        int t300s = 5*60*1000;
        leftProgress = 0;
        // For videos over 300 s the screen width stands for 300 s, and the strip holds enough
        // thumbnails to cover the whole video. A 600000 ms video with a 1000 px width and 100 px
        // thumbnails gives 0.00333 × 600000 / 100 = 20, twice the screen width. Otherwise the
        // thumbnails just fill the width, for example 1000 / 100 = 10.
        if (isOver_300_s) {
            msPerPx = t300s * 1.0f / rangeWidth * 1.0f;// ms/px
            pxPerMs = rangeWidth * 1.0f / t300s;// px/ms
            rightProgress = t300s;
            thumbnailsCount = pxPerMs * videoDuration * 1.0f / (extractW * 1.0f);
        } else {
            msPerPx = videoDuration * 1.0f / rangeWidth * 1.0f;// ms/px
            pxPerMs = rangeWidth * 1.0f / videoDuration;// px/ms
            rightProgress = endPosition;
            thumbnailsCount = (DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 24)) * 1.0f / (extractW * 1.0f);
        }

        LogUtils.i(TAG,"计算后的区块个数"+thumbnailsCount);
        mRecyclerView.addItemDecoration(new EditSpacingItemDecoration(DensityUtils.dp2px(this, 12), thumbnailsCount));
        // The minimum window is 10 s; updateDurationText turns the label red at this limit and at
        // the 300 s limit.
        seekBar.setMin_cut_time(10 * 1000);//设置最小裁剪时间
        seekBar.setNotifyWhileDragging(true);
        seekBar.setOnRangeSeekBarChangeListener(rangeSeekListener);
        seekBarLayout.addView(seekBar);
        Log.d(TAG, "-------rangeWidth--->>>>" + rangeWidth);
        Log.d(TAG, "-------localMedia.getDuration()--->>>>" + videoDuration);
        Log.d(TAG, "-------averageMsPx--->>>>" + msPerPx);
        Log.d(TAG, "-------averagePxMs----:>>>>>" + pxPerMs);

        thumbnailDir = ClipCacheUtils.getThumbnailDir(this);
        Log.d(TAG, "-------thumbnailsCount--->>>>" + thumbnailsCount);
        // Extracts thumbnails across [0, videoDuration] and posts each one to activityHandler as
        // message 0; onDestroy cancels it.
        thumbnailTask = new ThumbnailExtractThread(extractW, extractH, activityHandler, videoPath, thumbnailDir, startPosition, endPosition, thumbnailsCount);
        thumbnailTask.start();
    }

    /**
     * Hides the cover on the first rendered frame, finishes the screen on a player error whose
     * extra is negative, loops to the window start on completion, and starts playback at once.
     */
    private void setupVideoView() {
        mVideoView.setVideoPath(videoPath);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        currentPosition = mp.getCurrentPosition();
                        Log.d(TAG, "----onSeekComplete----->>>>>>>" + currentPosition);
                        Log.d(TAG, "------ok----real---start-----");
                        Log.d(TAG, "------isSeeking-----" + seeking);
                    }
                });

                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            mVCover.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });

                mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        LogUtils.d(TAG, "MediaPlayError=" + what + " " + extra);
                        if (extra < 0) {
                            showToast(getString(R.string.choose_local_video_tip_video_error));
                            finish();
                        }
                        // Returning true marks the error as handled by this listener.
                        return true;
                    }
                });
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                LogUtils.d(TAG, "onCompletion");
                startPlayback((int) leftProgress);
            }
        });
        LogUtils.d(TAG, "firstPlay");
        startPlayback((int) leftProgress);
    }

    // Horizontal scroll offset of the thumbnail strip in px
    private int getScrollOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        int itemWidth = firstVisibleChildView.getWidth();
        return (position * itemWidth) - firstVisibleChildView.getLeft();
    }

    /**
     * Animates the icon from currentPosition to rightProgress over rightProgress − currentPosition
     * ms, so it reaches the window end when playback does. currentPosition must not exceed
     * rightProgress, because ValueAnimator rejects a negative duration.
     */
    private void startPositionAnimation() {
        Log.d(TAG, "动画start "+mVideoView.getCurrentPosition()+"  "+currentPosition);
        if (positionIcon.getVisibility() == View.GONE) {
            positionIcon.setVisibility(View.VISIBLE);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) positionIcon.getLayoutParams();

        // The icon's left margin follows playback: 12dp plus the window-relative position scaled
        // by pxPerMs.
        int start = (int) (DensityUtils.dp2px(this, 12) + (currentPosition - scrollOffsetMs) * pxPerMs);
        int end = (int) (DensityUtils.dp2px(this, 12) + (rightProgress - scrollOffsetMs) * pxPerMs);
        Log.d(TAG, "动画区间 " + start + "  " + end + "  duration=" + (rightProgress - currentPosition));
        positionAnimator = ValueAnimator.ofInt(start, end).setDuration(rightProgress - currentPosition);
        positionAnimator.setInterpolator(new LinearInterpolator());
        positionAnimator.addUpdateListener(TrimAnimatorListener.create(this, params));
        positionAnimator.start();
    }

    /**
     * Applies one animated value as the icon's left margin and re-sets the params so the layout
     * updates.
     */
    void updateIconMargin(FrameLayout.LayoutParams params, ValueAnimator animation) {
        params.leftMargin = (Integer) animation.getAnimatedValue();
        positionIcon.setLayoutParams(params);
    }

    private void onRangeReleased() {
        startPlayback((int) leftProgress);
        LogUtils.d(TAG, "new range: " + leftProgress + "-" + rightProgress);
        updateDurationText(rightProgress - leftProgress);

    }

    /**
     * Records the start as currentPosition before startPositionAnimation reads it, then starts,
     * seeks, restarts the poll and replaces the icon animation.
     */
    private void startPlayback(int startProgress) {
        currentPosition = startProgress;
        if (mVideoView != null) {
            Log.d(TAG, "----videoStart----->>>>>>>start="+startProgress+"   cur="+mVideoView.getCurrentPosition()+"  left="+leftProgress+"  right="+rightProgress);
            mVideoView.start();
            mVideoView.seekTo(startProgress);
            startProgressTicker();
            positionIcon.clearAnimation();
            startPositionAnimation();
        }
    }

    private Handler uiHandler = new Handler();
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            startProgressTicker();
            uiHandler.postDelayed(progressTicker, 100);
        }
    };

    /**
     * Clearing uiHandler first keeps at most one poll loop. Every 100 ms the poll checks whether
     * playback has reached rightProgress, and if so restarts from leftProgress, which clears this
     * loop and posts a new one.
     */
    private void startProgressTicker() {
        stopProgressTicker();
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mVideoView.getCurrentPosition() >= rightProgress) {
                    LogUtils.d(TAG, "自动重播");
                    startPlayback((int) leftProgress);

                }
                uiHandler.postDelayed(this, 100);
            }
        }, 100);
    }

    /**
     * Only acts while playing: it saves the position for onResume, stops the poll, hides the icon
     * and cancels its animator.
     */
    private void pausePlayback() {
        seeking = false;
        if (mVideoView != null && mVideoView.isPlaying()) {
            currentPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
            stopProgressTicker();
            Log.d(TAG, "----videoPause----->>>>>>>" + currentPosition);
            if (positionIcon.getVisibility() == View.VISIBLE) {
                positionIcon.setVisibility(View.GONE);
            }
            positionIcon.clearAnimation();
            if (positionAnimator != null && positionAnimator.isRunning()) {
                positionAnimator.cancel();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes from the position saved by pausePlayback, or from the one last set by
        // startPlayback, or from the left edge if that position is past the right edge.
        startPlayback(currentPosition > rightProgress ? (int) leftProgress : currentPosition);
        AppUtils.trackPage(this, getString(R.string.Short_video_trim_page), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The ticker is stopped here as well, because pausePlayback stops it only when the video
        // is playing.
        pausePlayback();
        stopProgressTicker();
        AppUtils.trackPage(this, getString(R.string.Short_video_trim_page), 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (positionAnimator != null) {
            positionAnimator.cancel();
        }
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        if (videoInfo != null) {
            videoInfo.release();
        }
        mRecyclerView.removeOnScrollListener(scrollListener);
        if (thumbnailTask != null) {
            thumbnailTask.cancel();
        }
        activityHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        if (!TextUtils.isEmpty(thumbnailDir)) {
            ClipCacheUtils.deleteFile(new File(thumbnailDir));
        }
    }

    /**
     * Removes every callback and message queued on uiHandler, not only the poll.
     */
    private void stopProgressTicker() {
        uiHandler.removeCallbacksAndMessages(null);
    }

    private String cacheDir = PathConstants.compressedDir;
    /**
     * The timestamp is taken once at construction, so initData, the back button and the trim all
     * use the same path.
     */
    String outputPath = cacheDir + File.separator + "compressed_video_clip" + System.currentTimeMillis() + ".mp4";

    /**
     * Trims [leftProgress, rightProgress] into outputPath. On success it posts RefreshEvent(5),
     * opens the upload screen with outputPath and finishes; on failure it only shows a toast.
     */
    private void compressAndUpload(String localVideoPath, long duration) {
        LogUtils.d(TAG, "-----视频时长="+duration);
        VideoUtils.trimVideo(mContext, localVideoPath, outputPath, leftProgress, rightProgress, new StringActionListener() {
            @Override
            public void onLoaded(String loadPath) {

            }

            @Override
            public void onSelected(String outPutPath) {
                EventBus.getDefault().post(new RefreshEvent(5));
                UploadVideoClipActivity.launch(VideoTrimActivity.this, outputPath, aid, videoName);
                finish();
            }

            @Override
            public void onDeleted(String deletePath) {
                showToast("压缩失败");
            }
        });
    }

    /**
     * Shows "已选取" plus whole seconds plus "s". The long is cast to int before dividing, and the
     * seconds are clamped to 300; 12500 ms shows 12. The number turns red at 10 or 300, the bar's
     * limits.
     */
    private void updateDurationText(long duration) {
        selectedSeconds = (int) duration /1000 ;
        if(selectedSeconds > 300){
            selectedSeconds = 300 ;
        }

        String selected = "已选取" ;
        String selectedTime =  String.format("%d",selectedSeconds) ;
        SpannableStringBuilder style=new SpannableStringBuilder(String.format("%s%s",selected, selectedTime));
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.white)),0,selected.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (selectedSeconds == 10 || selectedSeconds == 300){
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.red01)),selected.length(), style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.white)),selected.length(), style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        SpannableStringBuilder styleTwo=new SpannableStringBuilder("s");
        styleTwo.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.white)),0,styleTwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.append(styleTwo);

        durationTV.setText(style);
    }

}
