package com.fenbefen.xingxing.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * The scroll view of a profile page with a background image on top: pulling down at the top
 * stretches the image (and moves the line set with {@link #setLine_up(View)} down with it); on
 * release both spring back.
 */
public class PersonalScrollView extends ScrollView {

    /** Only this part of the finger's travel stretches the image. */
    private static final float DAMPING = 0.4f;
    private static final long SPRING_BACK = 200;

    private ImageView mImageView;
    private View mLineUp;
    private float mStartY = -1;
    private float mStretch;

    public PersonalScrollView(Context context) {
        this(context, null);
    }

    public PersonalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setImageView(ImageView imageView) {
        mImageView = imageView;
    }

    public void setLine_up(View lineUp) {
        mLineUp = lineUp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mImageView != null && getScrollY() == 0) {
                    if (mStartY < 0) {
                        mStartY = ev.getY();
                    }
                    float pulled = (ev.getY() - mStartY) * DAMPING;
                    if (pulled > 0) {
                        applyStretch(pulled);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mStartY = -1;
                if (mStretch > 0) {
                    springBack();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void applyStretch(float stretch) {
        mStretch = stretch;
        int height = mImageView.getHeight();
        if (height > 0) {
            float scale = 1f + stretch / height;
            mImageView.setPivotY(0);
            mImageView.setScaleX(scale);
            mImageView.setScaleY(scale);
        }
        if (mLineUp != null) {
            mLineUp.setTranslationY(stretch);
        }
    }

    private void springBack() {
        ValueAnimator animator = ValueAnimator.ofFloat(mStretch, 0f);
        animator.setDuration(SPRING_BACK);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyStretch((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
