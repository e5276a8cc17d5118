package com.fenbefen.xingxing.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.xingxing.mode.LaunchData;

import java.util.ArrayList;
import java.util.List;

/**
 * The welcome pager of the launch screen: each page shows a picture with its words under it, the
 * pages go round endlessly, and while started it turns to the next page every few seconds.
 */
public class LaunchViewPager extends ViewPager {

    /** Time each page stays before the pager turns on. */
    private static final long TURN_DELAY = 3000;

    private final List<LaunchData> mPages = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mTurning;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mTurning && !mPages.isEmpty()) {
                setCurrentItem(getCurrentItem() + 1);
                mHandler.postDelayed(this, TURN_DELAY);
            }
        }
    };

    public LaunchViewPager(Context context) {
        super(context);
    }

    public LaunchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fills the pager with the pages; position p shows page p % count. */
    public void setPages(final Activity activity, List<LaunchData> pages) {
        mPages.clear();
        mPages.addAll(pages);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.isEmpty() ? 0 : Integer.MAX_VALUE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                LaunchData data = mPages.get(position % mPages.size());
                FrameLayout page = new FrameLayout(activity);
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageResource(data.getDrawable());
                page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                TextView text = new TextView(activity);
                text.setText(data.getDescribe());
                text.setTextColor(Color.WHITE);
                text.setGravity(Gravity.CENTER);
                FrameLayout.LayoutParams textLp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                textLp.bottomMargin = (int) (160 * activity.getResources().getDisplayMetrics().density);
                page.addView(text, textLp);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /** Starts turning the pages. */
    public void startTurning() {
        mTurning = true;
        mHandler.removeCallbacks(mTurn);
        mHandler.postDelayed(mTurn, TURN_DELAY);
    }

    /** Turns the pages again after a stop, e.g. when the screen comes back. */
    public void resumeTurning() {
        startTurning();
    }

    /** Stops turning the pages. */
    @Override
    public void onDetachedFromWindow() {
        mTurning = false;
        mHandler.removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }
}
