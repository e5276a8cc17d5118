package com.fenbefen.xingxing.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pull-to-refresh layout that also loads more: pulling down at the top of its list calls
 * {@link OnPullRefreshListener#onRefresh()}, pushing up at the end of its list by the footer's
 * height and letting go calls {@link OnPushLoadMoreListener#onLoadMore()} and keeps the footer
 * shown until {@link #setLoadMore(boolean)} is called with false.
 */
public class CustomRefreshLayout extends SwipeRefreshLayout {

    /** Spinner rest position in dp, below the top edge or below a shown toolbar. */
    private static final int SPINNER_OFFSET_DP = 64;
    private static final int TOOLBAR_HEIGHT_DP = 56;
    /** Push distance in dp that arms loading when the footer has no height yet. */
    private static final int DEFAULT_PUSH_DP = 50;

    private OnPullRefreshListener mPullRefreshListener;
    private OnPushLoadMoreListener mPushLoadMoreListener;
    private View mFooterView;
    private boolean mLoadMore;
    private boolean mCanRefresh = true;
    private boolean mTargetScrollWithLayout = true;
    private float mDownY;
    private boolean mPushing;
    private boolean mPushEnable;
    private boolean mPullEnable;

    public CustomRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPullRefreshListener != null) {
                    mPullRefreshListener.onRefresh();
                }
            }
        });
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mPullRefreshListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        mPushLoadMoreListener = listener;
    }

    /** Sets the view shown at the bottom while pushing up and while more is loading. */
    public void setFooterView(View footerView) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = footerView;
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
            addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setDefaultCircleProgressColor(int color) {
        setColorSchemeColors(color);
    }

    /** Whether the list moves up with the footer while pushing and loading. */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        mTargetScrollWithLayout = targetScrollWithLayout;
    }

    /** Turns pull-to-refresh on or off; loading more is not affected. */
    public void setCanRefresh(boolean canRefresh) {
        mCanRefresh = canRefresh;
    }

    /** With the toolbar shown over the list the spinner stops below it, else at the usual offset. */
    public void setToolbarIsHite(boolean toolbarIsHide) {
        int end = SPINNER_OFFSET_DP + (toolbarIsHide ? 0 : TOOLBAR_HEIGHT_DP);
        setProgressViewEndTarget(false, dp(end));
    }

    public boolean isLoadMore() {
        return mLoadMore;
    }

    /**
     * Starts (true) or ends (false) loading more. Starting shows the footer and calls
     * {@link OnPushLoadMoreListener#onLoadMore()}; ending hides the footer.
     */
    public void setLoadMore(boolean loadMore) {
        if (loadMore == mLoadMore) {
            return;
        }
        mLoadMore = loadMore;
        if (loadMore) {
            showPush(footerHeight());
            if (mPushLoadMoreListener != null) {
                mPushLoadMoreListener.onLoadMore();
            }
        } else {
            mPushEnable = false;
            showPush(0);
        }
    }

    @Override
    public boolean canChildScrollUp() {
        return !mCanRefresh || super.canChildScrollUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        trackPushAndPull(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Follows a drag to report pull and push distances; a push up at the end of the list that
     * reaches the footer's height starts loading more when the finger is lifted.
     */
    private void trackPushAndPull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPushing = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy < 0 && canLoadMore()) {
                    int distance = (int) -dy;
                    mPushing = true;
                    mPushLoadMoreListener.onPushDistance(distance);
                    boolean enable = distance >= footerHeight();
                    if (enable != mPushEnable) {
                        mPushEnable = enable;
                        mPushLoadMoreListener.onPushEnable(enable);
                    }
                    showPush(Math.min(distance, footerHeight()));
                } else if (dy > 0 && mPullRefreshListener != null && isEnabled() && !canChildScrollUp()
                        && !isRefreshing()) {
                    int distance = (int) dy;
                    mPullRefreshListener.onPullDistance(distance);
                    boolean enable = distance >= dp(SPINNER_OFFSET_DP);
                    if (enable != mPullEnable) {
                        mPullEnable = enable;
                        mPullRefreshListener.onPullEnable(enable);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPushing && !mLoadMore) {
                    boolean load = mPushEnable && ev.getActionMasked() == MotionEvent.ACTION_UP;
                    mPushEnable = false;
                    if (load) {
                        setLoadMore(true);
                    } else {
                        showPush(0);
                    }
                }
                mPushing = false;
                mPullEnable = false;
                break;
            default:
                break;
        }
    }

    /** True when a push listener is set and the list cannot scroll further down. */
    private boolean canLoadMore() {
        View target = getTarget();
        return mPushLoadMoreListener != null && isEnabled() && !mLoadMore && !isRefreshing()
                && target != null && !target.canScrollVertically(1);
    }

    /** Shows the footer by the given height, moving the list up with it if so set. */
    private void showPush(int distance) {
        if (mFooterView != null) {
            mFooterView.setVisibility(distance > 0 ? View.VISIBLE : View.GONE);
            mFooterView.setTranslationY(footerHeight() - distance);
        }
        View target = getTarget();
        if (target != null && mTargetScrollWithLayout) {
            target.setTranslationY(-distance);
        }
    }

    private int footerHeight() {
        if (mFooterView != null && mFooterView.getMeasuredHeight() > 0) {
            return mFooterView.getMeasuredHeight();
        }
        return dp(DEFAULT_PUSH_DP);
    }

    /** The list: the first child that is neither the spinner nor the footer. */
    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mFooterView && !child.getClass().getName().equals("android.support.v4.widget.CircleImageView")) {
                return child;
            }
        }
        return null;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mFooterView != null) {
            mFooterView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mFooterView != null) {
            int height = getMeasuredHeight();
            mFooterView.layout(0, height - mFooterView.getMeasuredHeight(), getMeasuredWidth(), height);
        }
    }

    /** Told of a pull down at the top of the list. */
    public interface OnPullRefreshListener {
        /** The pull was let go far enough: reload. */
        void onRefresh();

        void onPullDistance(int distance);

        /** Whether letting go now would refresh. */
        void onPullEnable(boolean enable);
    }

    /** Told of a push up at the end of the list. */
    public interface OnPushLoadMoreListener {
        /** The push was let go far enough: load the next page, then call setLoadMore(false). */
        void onLoadMore();

        void onPushDistance(int distance);

        /** Whether letting go now would load more. */
        void onPushEnable(boolean enable);
    }
}
