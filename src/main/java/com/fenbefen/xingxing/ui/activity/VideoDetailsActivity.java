/*
 * Shows a pager of video detail fragments, one page per entry in the shared videos list. Callers
 * open it through start, which passes only an id and a caller tag, or through startWithComment,
 * which also passes a list and a comment. initView reads these extras, builds the adapter over
 * videos and selects the page whose id matches. When scrolling settles on the last page, it posts
 * a VideoDetailsEvent tagged with the caller. More entries arrive through the sticky getVideoList
 * subscriber, which appends to videos and refreshes the adapter. The back key and onDestroy both
 * empty the list.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.event.VideoDetailsEvent;
import com.fenbefen.xingxing.mode.VideoDetailsComment;
import com.fenbefen.xingxing.mode.VideoInfoData;
import com.fenbefen.xingxing.ui.fragment.VideoDetailsFragment;
import com.fenbefen.xingxing.ui.widget.CustomLazyViewPager;
import com.fenbefen.xingxing.ui.widget.LazyViewPager;
import com.fenbefen.xingxing.utils.LogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDetailsActivity extends BaseActivity {

    @BindView(R.id.video_viewPager)
    CustomLazyViewPager videoViewPager;
    private VideoDetailsFragment videoDetailsFragment;
    private String videoId;
    /**
     * This is the single backing list for the adapter; getItem and getCount read it on every call,
     * so appends made here change the pager once it is notified.
     */
    public ArrayList<VideoInfoData> videos = new ArrayList<>();
    private View rootView;
    /**
     * Holds the caller tag from the "from" extra. Only "main", "gather" and "sport" make the
     * last-page event fire.
     */
    private String fromSource;
    private boolean dataLoaded = false;
    private VideoDetailsComment videoDetailsComment;

    /**
     * The OR sets the translucent-status bit and the AND with its complement clears just that bit,
     * leaving the window's other flags intact. setAttributes then applies the edited copy back to
     * the window.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 隐藏系统的 状态
     */
    private void setFullScreen(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 启动
     */
    public static void start(Context context, String videoId) {
        // No list is sent on this path, so videos stays empty until a VideoDetailsEvent supplies
        // entries. A context of any type not checked below gets no "from" extra, which leaves
        // fromSource null.
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        intent.putExtra("video_id", videoId);
        if (context instanceof MainActivity) {
            intent.putExtra("from", "main");
        } else if (context instanceof VideoGatherActivity) {
            intent.putExtra("from", "gather");
        } else if (context instanceof SportActivity) {
            intent.putExtra("from", "sport");
        } else if (context instanceof MyManagementActivity) {
            intent.putExtra("from", "MyManagementActivity");
        } else if (context instanceof DetailsActivity) {
            intent.putExtra("from", "details");
        }
        // NEW_TASK lets a non-activity context start this screen, and EXCLUDE_FROM_RECENTS keeps
        // the new task out of the recents list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * 带评论视频跳转
     */
    public static void startWithComment(Context context, String videoId, ArrayList<VideoInfoData> list, VideoDetailsComment videoDetailsComment) {
        // The list and the comment travel as Serializable extras and are read back with
        // getSerializableExtra in initView. The only tag set here, "InteractiveMsgActivity", never
        // triggers the last-page event.
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        intent.putExtra("videoDetailsComment", videoDetailsComment);
        intent.putExtra("video_id", videoId);
        if (context instanceof InteractiveMsgActivity) {
            intent.putExtra("from", "InteractiveMsgActivity");
        }
        intent.putExtra("list", list);
        context.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_details;
    }

    @Override
    public void initView() {
        setTranslucentStatus(true);
        setFullScreen(true);
        rootView = findViewById(R.id.rootView);
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        videoId = getIntent().getStringExtra("video_id");
        fromSource = getIntent().getStringExtra("from");
        LogUtils.debug("sssssssssssssss_jump", videoId + "    ");
        // A null or empty list leaves videos as it was, which keeps any entries the sticky event
        // has already appended.
        ArrayList<VideoInfoData> list = (ArrayList<VideoInfoData>) getIntent().getSerializableExtra("list");
        if (list != null && list.size() > 0) {
            videos = list;
        }
        videoDetailsComment = (VideoDetailsComment) getIntent().getSerializableExtra("videoDetailsComment");
        // getItem creates a new fragment on each call and stores it in videoDetailsFragment. That
        // field therefore holds the most recently created page, not necessarily the visible one.
        // When a comment was passed, every page receives it.
        videoViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (videoDetailsComment != null) {
                    videoDetailsFragment = VideoDetailsFragment.newInstance(videos.get(position), videos.get(position).getVideo_id(), videoDetailsComment);
                } else {
                    videoDetailsFragment = VideoDetailsFragment.newInstance(videos.get(position), videos.get(position).getVideo_id());
                }
                return videoDetailsFragment;
            }

            @Override
            public int getCount() {
                return videos.size();
            }
        });

        // Selection runs after setAdapter, so the pager already knows the page count when
        // setCurrentItem is called.
        selectCurrentVideo();
        videoViewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // For state 0, the check compares the current item with the last index. With 5
                // videos, only index 4 posts. Each time the pager settles there again, another
                // event is posted.
                switch (state) {
                    case 0:
                        if (videoViewPager.getCurrentItem() == videoViewPager.getAdapter().getCount() - 1) {
                            //滑到最后一页
                            VideoDetailsEvent videoDetailsEvent = new VideoDetailsEvent();
                            // A null tag, or the "MyManagementActivity", "details" and
                            // "InteractiveMsgActivity" tags, matches no case, so nothing is
                            // posted.
                            if (fromSource != null) {
                                switch (fromSource) {
                                    case "main":
                                        videoDetailsEvent.setLoadData(fromSource);
                                        EventBus.getDefault().post(videoDetailsEvent);
                                        break;
                                    case "gather":
                                        videoDetailsEvent.setLoadData(fromSource);
                                        EventBus.getDefault().post(videoDetailsEvent);
                                        break;
                                    case "sport":
                                        videoDetailsEvent.setLoadData(fromSource);
                                        EventBus.getDefault().post(videoDetailsEvent);
                                        break;
                                }
                            }

                        }
                        break;
                }
            }
        });

        videoViewPager.setScrollContainer(false);
    }

    /**
     * 选中当前的视频
     */
    private void selectCurrentVideo() {
        // The loop does not break, so if ids repeat, the last match is the page left selected.
        // With an empty list, nothing is selected.
        if (videos != null && videos.size() > 0) {
            for (int i = 0; i < videos.size(); i++) {
                if (videoId.equals(videos.get(i).getVideo_id())) {
                    videoViewPager.setCurrentItem(i);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getVideoList(VideoDetailsEvent event) {
        // Being sticky, an event posted before registration is still delivered when register runs.
        // New entries are appended without any check for duplicates.
        if (event != null && event.getList().size() > 0) {
            ArrayList<VideoInfoData> list = event.getList();
            for (int i = 0; i < list.size(); i++) {
                videos.add(list.get(i));
            }
            // Null while the sticky event arrives from initData, before the pager is set up.
            if (videoViewPager != null) {
                videoViewPager.getAdapter().notifyDataSetChanged();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pager is emptied and released, the list is cleared, and unregistering comes last so
        // no further events reach this finished activity.
        if (videoViewPager != null) {
            videoViewPager.removeAllViews();
        }
        videoViewPager = null;
        if (videos.size()>0) {
            videos.clear();
        }
        EventBus.getDefault().unregister(this);
    }

    public ArrayList<VideoInfoData> getVideos() {
        return videos;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The list is emptied before default back handling finishes the activity. The adapter is
        // not notified of this change.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            videos.clear();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the caller tag, or null when the opener set none.
     */
    public String getFromSource() {
        return fromSource;
    }
}
