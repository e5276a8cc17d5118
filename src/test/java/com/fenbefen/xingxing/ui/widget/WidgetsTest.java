package com.fenbefen.xingxing.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenbefen.xingxing.ui.short_video.RangeSeekBar;
import com.fenbefen.xingxing.ui.widget.record.AudioPermissionHelper;
import com.fenbefen.xingxing.ui.widget.record.RecordWidthUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.fenbefen.xingxing.Screens.drag;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The widget rules the list, chat-comment and video-trim jobs rest on: a refresh layout loads
 * the next page only when pushed up past its footer at the end of its list, a pager that must
 * not swipe does not, headers sit above the wrapped list, the picker and trim bar report what
 * the user chose, and recording asks for its permissions.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private static final int WIDTH = 480;
    private static final int HEIGHT = 800;

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Counts the listener calls of a refresh layout. */
    private static class Calls implements CustomRefreshLayout.OnPushLoadMoreListener,
            CustomRefreshLayout.OnPullRefreshListener {
        int loadMore;
        int refresh;
        final List<Boolean> pushEnable = new ArrayList<>();

        @Override
        public void onLoadMore() {
            loadMore++;
        }

        @Override
        public void onPushDistance(int distance) {
        }

        @Override
        public void onPushEnable(boolean enable) {
            pushEnable.add(enable);
        }

        @Override
        public void onRefresh() {
            refresh++;
        }

        @Override
        public void onPullDistance(int distance) {
        }

        @Override
        public void onPullEnable(boolean enable) {
        }
    }

    private static RecyclerView list(Activity activity, int items, final int itemHeight) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = new View(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return items;
            }
        });
        return recyclerView;
    }

    /** A refresh layout around a list, with a footer, the listeners set and laid out. */
    private CustomRefreshLayout refreshLayout(RecyclerView recyclerView, Calls calls) {
        CustomRefreshLayout layout = new CustomRefreshLayout(activity);
        layout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView footer = new TextView(activity);
        footer.setText("footer");
        layout.setFooterView(footer);
        layout.setOnPullRefreshListener(calls);
        layout.setOnPushLoadMoreListener(calls);
        activity.setContentView(layout);
        layOut(layout);
        return layout;
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, WIDTH, HEIGHT);
    }

    private static void dragSideways(View view, float fromX, float toX, float y) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            float x = fromX + (toX - fromX) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void pushingUpPastTheFooterAtTheEndOfTheListLoadsMoreOnce() {
        Calls calls = new Calls();
        CustomRefreshLayout layout = refreshLayout(list(activity, 3, 50), calls);

        drag(layout, 100, 600, 300);

        assertEquals(1, calls.loadMore);
        assertTrue(layout.isLoadMore());
        // The hint turned to "release to load" while pushing.
        assertTrue(calls.pushEnable.contains(true));
        // A second push while the page is loading does not ask again.
        drag(layout, 100, 600, 300);
        assertEquals(1, calls.loadMore);
    }

    @Test
    public void loadingEndsWhenToldSoAndTheNextPushLoadsAgain() {
        Calls calls = new Calls();
        CustomRefreshLayout layout = refreshLayout(list(activity, 3, 50), calls);
        drag(layout, 100, 600, 300);

        layout.setLoadMore(false);

        assertFalse(layout.isLoadMore());
        drag(layout, 100, 600, 300);
        assertEquals(2, calls.loadMore);
    }

    @Test
    public void aShortPushDoesNotLoad() {
        Calls calls = new Calls();
        CustomRefreshLayout layout = refreshLayout(list(activity, 3, 50), calls);

        drag(layout, 100, 600, 598);

        assertEquals(0, calls.loadMore);
        assertFalse(layout.isLoadMore());
    }

    @Test
    public void pushingUpBeforeTheEndOfTheListScrollsAndDoesNotLoad() {
        Calls calls = new Calls();
        RecyclerView recyclerView = list(activity, 100, 100);
        CustomRefreshLayout layout = refreshLayout(recyclerView, calls);
        assertTrue(recyclerView.canScrollVertically(1));

        drag(layout, 100, 600, 300);

        assertEquals(0, calls.loadMore);
    }

    @Test
    public void aDisabledLayoutDoesNotLoad() {
        Calls calls = new Calls();
        CustomRefreshLayout layout = refreshLayout(list(activity, 3, 50), calls);
        layout.setEnabled(false);

        drag(layout, 100, 600, 300);

        assertEquals(0, calls.loadMore);
    }

    @Test
    public void refreshCanBeTurnedOffWhileLoadingMoreStays() {
        Calls calls = new Calls();
        CustomRefreshLayout layout = refreshLayout(list(activity, 3, 50), calls);
        assertFalse(layout.canChildScrollUp());

        layout.setCanRefresh(false);

        // The layout now treats the list as never at its top, so a pull does not start a refresh.
        assertTrue(layout.canChildScrollUp());
        drag(layout, 100, 600, 300);
        assertEquals(1, calls.loadMore);
    }

    @Test
    public void theViewPagerRefreshLayoutLoadsMoreTheSameWay() {
        Calls calls = new Calls();
        CustomViewPagerRefreshLayout layout = new CustomViewPagerRefreshLayout(activity);
        layout.addView(list(activity, 3, 50), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setFooterView(new TextView(activity));
        layout.setOnPushLoadMoreListener(calls);
        activity.setContentView(layout);
        layOut(layout);

        drag(layout, 100, 600, 300);

        assertEquals(1, calls.loadMore);
    }

    @Test
    public void aNoScrollPagerDoesNotSwipe() {
        NoScrollViewPager pager = new NoScrollViewPager(activity);
        pager.setAdapter(pages(3));
        activity.setContentView(pager);
        layOut(pager);

        dragSideways(pager, 400, 20, 300);

        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(2, false);
        assertEquals(2, pager.getCurrentItem());
    }

    private android.support.v4.view.PagerAdapter pages(final int count) {
        return new android.support.v4.view.PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new FrameLayout(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
    }

    @Test
    public void headersComeBeforeTheWrappedItems() {
        RecyclerView recyclerView = list(activity, 3, 50);
        RecyclerView.Adapter inner = recyclerView.getAdapter();
        WrapAdapter<RecyclerView.Adapter> wrap = new WrapAdapter<>(inner);
        wrap.attachRecyclerView(recyclerView);
        assertTrue(recyclerView.getAdapter() == wrap);

        wrap.addHeaderView(new TextView(activity));

        assertEquals(1, wrap.getHeaderCount());
        assertEquals(4, wrap.getItemCount());
        assertEquals(inner.getItemViewType(0), wrap.getItemViewType(1));
        wrap.clearHeaderViews();
        assertEquals(0, wrap.getHeaderCount());
        assertEquals(3, wrap.getItemCount());
    }

    @Test
    public void draggingThePickerUpByOneItemSelectsTheNextOne() {
        PickerView picker = new PickerView(activity);
        picker.setData(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"));
        picker.setSelected(3);
        final List<String> picked = new ArrayList<>();
        picker.setOnSelectListener(new PickerView.OnPickerChangeListener() {
            @Override
            public void onSelect(String text) {
                picked.add(text);
            }
        });
        picker.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 100, 500);

        // Five rows show, so one row is 100 px.
        drag(picker, 50, 250, 150);

        assertEquals(Arrays.asList("4"), picked);
    }

    @Test
    public void theTrimBarKeepsTheShortestCutAndReportsTheDraggedHandle() {
        RangeSeekBar bar = new RangeSeekBar(activity, 0L, 60000L);
        bar.setMin_cut_time(10000);
        bar.setNotifyWhileDragging(true);
        final List<RangeSeekBar.Thumb> thumbs = new ArrayList<>();
        final List<Integer> actions = new ArrayList<>();
        bar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar b, long minValue, long maxValue, int action,
                                                    boolean isMin, RangeSeekBar.Thumb pressedThumb) {
                thumbs.add(pressedThumb);
                actions.add(action);
            }
        });
        bar.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(bar.getSeekBarHeight(), View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, WIDTH, bar.getSeekBarHeight());

        // The left handle is dragged all the way to the right edge.
        long down = SystemClock.uptimeMillis();
        int y = bar.getSeekBarHeight() / 2;
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 12, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, WIDTH, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, WIDTH, y, 0));

        assertEquals(50000L, bar.getSelectedMinValue());
        assertEquals(60000L, bar.getSelectedMaxValue());
        assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP), actions);
        assertEquals(RangeSeekBar.Thumb.MIN, thumbs.get(1));
    }

    @Test
    public void voiceBarsGrowWithLengthWithinBounds() {
        int oneSecond = RecordWidthUtils.getVoiceWidth(activity, 1);
        int tenSeconds = RecordWidthUtils.getVoiceWidth(activity, 10);
        int minute = RecordWidthUtils.getVoiceWidth(activity, 60);
        assertTrue(oneSecond < tenSeconds && tenSeconds < minute);
        assertEquals(oneSecond, RecordWidthUtils.getVoiceWidth(activity, 0));
        assertEquals(minute, RecordWidthUtils.getVoiceWidth(activity, 300));
    }

    @Test
    public void recordingPermissionsAreReportedGrantedOrDenied() {
        final String[][] granted = new String[1][];
        final String[][] denied = new String[1][];
        AudioPermissionHelper helper = new AudioPermissionHelper(activity);
        AudioPermissionHelper.PermissionCallback callback = new AudioPermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(String... permissions) {
                granted[0] = permissions;
            }

            @Override
            public void onDenied(String... permissions) {
                denied[0] = permissions;
            }
        };
        String[] asked = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        helper.requestPermissions("", callback, asked);
        assertNull(granted[0]);

        helper.onRequestPermissionsResult(12345, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNull(granted[0]);

        int code = org.robolectric.Shadows.shadowOf(activity).getLastRequestedPermission().requestCode;
        helper.onRequestPermissionsResult(code, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, denied[0]);

        org.robolectric.Shadows.shadowOf(activity).grantPermissions(asked);
        helper.requestPermissions("", callback, asked);
        assertArrayEquals(asked, granted[0]);
    }
}
