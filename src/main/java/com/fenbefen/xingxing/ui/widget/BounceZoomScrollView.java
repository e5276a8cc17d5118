/*
 * ScrollView that reacts to vertical drags in two ways. While scrolled to an edge it shifts its
 * child with the finger, and while pulled down at the top it enlarges the first view inside that
 * child. dispatchTouchEvent decides when a drag has begun and then feeds each event to
 * handleTouchMove, which keeps the pull state. On release, an animator shrinks the view back and
 * the child's shifted layout is reset. Scroll changes are also forwarded to an optional listener.
 */
package com.fenbefen.xingxing.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceZoomScrollView extends ScrollView {

    /**
     * The zoomed view: the first child of the direct child, found once after inflation.
     */
    private View contentView;

    /**
     * The direct child, moved by layout() at the edges and put back to originalRect on release.
     */
    private View scrollChild;
    /**
     * 上次移动事件的Y值
     */
    private float lastY;

    /**
     * The Y where the current zoom pull began.
     */
    private float downY = 0;
    /**
     * True from the first move seen at the top until the finger lifts.
     */
    private Boolean isZooming = false;

    /**
     * 图片缩放的初始高度和宽度
     */
    private int imageHeight;
    /**
     * Zero means the base size is not yet known, and setZoom does nothing until it is.
     */
    private int imageWidth;
    /**
     * 保存ScrollView子视图的初始(正常状态下的)top、bottom、left、right
     */
    private Rect originalRect = new Rect();
    /**
     * 是否已经移动了标志位
     */
    private boolean isMoved = false;

    /**
     * 监听ScrollView垂直移动距离的接口回调
     */
    private OnScrollChangedListener onScrollListener;

    /**
     * 触控点的上次X,Y坐标值
     */
    private float preX = 0, preY = 0;
    /**
     * 触控点的当前X,Y坐标值
     */
    private  float nowX = 0, nowY = 0;
    /**
     * 触控delta值 , 减小抖动
     */
    private float deltaX = 0, deltaY = 0;
    /**
     * Set once a move is mostly vertical and is cleared only by resetTouchState.
     */
    private boolean isDragging = false;
    /**
     * Turned on or off through setDown; when off, drags are not handed to handleTouchMove.
     */
    private boolean mCanZoom = true;

    public BounceZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The direct child must be a ViewGroup or the cast fails; without children both view fields
     * stay null.
     */
    private void initViews() {
        setOverScrollMode(OVER_SCROLL_NEVER);
        if (getChildAt(0) != null) {
            scrollChild = getChildAt(0);
            ViewGroup vg = (ViewGroup) getChildAt(0);
            if (vg.getChildAt(0) != null) {
                contentView = vg.getChildAt(0);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        // Children declared in XML exist only after inflation ends, which is why the lookup
        // happens here.
        initViews();
        super.onFinishInflate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        nowX = ev.getX();
        nowY = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                deltaX = nowX - preX;
                deltaY = nowY - preY;
                // A drag starts on a move that is mostly vertical and more than 12 px from the
                // previous event; dx 3, dy 15 qualifies, dx 20, dy 15 does not.
                if (Math.abs(deltaX) < Math.abs(deltaY) && Math.abs(deltaY) > 12) {
                    isDragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        // These are updated on every event, so each delta compares consecutive events, not the
        // first touch.
        preX = nowX;
        preY = nowY;

        if (isDragging && scrollChild != null && mCanZoom) {
            handleTouchMove(ev);
        }

        // Every event still reaches ScrollView, so normal scrolling runs alongside the shift and
        // zoom.
        return super.dispatchTouchEvent(ev);
    }

    public void handleTouchMove(MotionEvent ev) {
        // The inner view's measured size is taken as the base on the first handled event.
        if (imageWidth <= 0 || imageHeight <= 0) {
            imageWidth = contentView.getMeasuredWidth();
            imageHeight = contentView.getMeasuredHeight();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                /**
                 * 手指抬起时：
                 * 1.将isZooming置为false
                 * 2.contentView向左/向上返回初始位置
                 * 3.若ScrollView偏移了位置,则将其返回至原来的位置
                 */
                isZooming = false;
                // The zoom animation runs first, while the base size is still set.
                animateZoomBack();
                // This is true only if the child was shifted at an edge during this gesture.
                if (hasOffset()) {
                    resetPosition();
                    isMoved = false;
                }
                //重置
                resetTouchState();
                // lastY, isMoved and downY are not cleared here and carry over to the next
                // gesture.
                break;
            case MotionEvent.ACTION_MOVE:
                /**
                 * 手指移动时：
                 * 1.移动ScrollView
                 * 2.缩放contentView
                 */
                // 获得y的便宜量
                float preY = lastY;
                float nowY = ev.getY();
                // A positive delta means the finger moved up since the previous move.
                int deltaY = (int) (preY - nowY);
                // The first move of a gesture has no recorded previous Y, so its delta is forced
                // to 0.
                if (!isMoved) {
                    deltaY = 0;
                }
                lastY = nowY;
                // 当滚动到最上或者最下时就不会再滚动;这时移动布局
                if (isAtEdge()) {
                    // 初始化头部矩形
                    if (originalRect.isEmpty()) {
                        // The rectangle is captured once per gesture before the first shift. The
                        // child then moves by half of deltaY, so a 40 px downward drag (deltaY
                        // -40) lowers it by 20 px.
                        originalRect.set(scrollChild.getLeft(), scrollChild.getTop(), scrollChild.getRight(), scrollChild.getBottom());
                    }
                    // 移动布局
                    scrollChild.layout(scrollChild.getLeft(), scrollChild.getTop() - deltaY / 2, scrollChild.getRight(), scrollChild.getBottom() - deltaY / 2);

                }
                isMoved = true;// 记录移动了

                // 向左/向上滑动(滑动距离小于等于0)，则不设置标志位(此时contentView不需要缩放)
                if (!isZooming) {
                    // The first move seen while scrolled to the very top records downY and starts
                    // zooming at distance 0; if the view is scrolled down, no zoom starts.
                    if (getScrollY() == 0)
                        downY = ev.getY();
                    else
                        return;
                }

                // The view widens by 60% of the downward travel: 100 px down gives distance 60 and
                // setZoom(61). A move back above downY returns without resizing.
                int distance = (int) ((ev.getY() - downY) * 0.6);
                if (distance < 0)
                    return;
                isZooming = true;
                setZoom(distance + 1);
                break;
            // Other actions, such as DOWN or CANCEL, are ignored.
            default:
                return;
        }
    }

    public void resetPosition() {
        // 开启移动动画
        TranslateAnimation ta = new TranslateAnimation(0, 0, scrollChild.getTop(), originalRect.top);
        // The layout is restored right after the animation starts, and originalRect is emptied so
        // the next gesture captures a fresh rectangle.
        ta.setDuration(200);
        scrollChild.startAnimation(ta);
        scrollChild.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        // 重置位置
        originalRect.setEmpty();
    }

    public boolean hasOffset() {
        return !originalRect.isEmpty();
    }

    public void animateZoomBack() {
        // distance is the extra width still applied. The animation lasts 0.7 ms per pixel, so 100
        // px gives 70 ms, and each frame lowers the extra width from distance to 0.
        final float distance = contentView.getMeasuredWidth() - imageWidth;
        ValueAnimator anim = ObjectAnimator.ofFloat(0.0F, 1.0F).setDuration((long) (distance * 0.7));
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float)animation.getAnimatedValue();
                setZoom(distance - cVal * distance);
            }
        });
        anim.start();
    }

    public void setZoom(float s) {
        // This guard also prevents dividing by a zero base width.
        if (imageHeight <= 0 || imageWidth <= 0)
            return;
        ViewGroup.LayoutParams margin = contentView.getLayoutParams();
        margin.width = (int) (imageWidth + s);
        // 设置图片缩放后的高度（高度将随着宽度的改变等比例改变）
        margin.height = (int) (imageHeight * ((imageWidth + s) / imageWidth));
        contentView.setLayoutParams(margin);
    }

    public boolean isAtEdge() {
        View contentView = scrollChild;
        // offset is the largest scroll position, so scrollY equal to 0 or to offset means the view
        // cannot scroll further.
        int offset = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return (scrollY == 0) || (scrollY == offset);
    }

    private void resetTouchState() {
        preX = 0;
        preY = 0;
        deltaX = 0;
        deltaY = 0;
        isDragging = false;
    }

    public void setOnScrollListener(OnScrollChangedListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * 手指向上滑动时的ScrollView自动滚动事件
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Every scroll change, whatever its direction, is forwarded after ScrollView handles it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Disabling stops zoom and edge shifting for later events, while drag detection in
     * dispatchTouchEvent keeps running.
     */
    public void setDown(boolean down) {
        if (down) {
            mCanZoom = true;
        } else {
            mCanZoom = false;
        }
    }

    public interface OnScrollChangedListener {

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

}
