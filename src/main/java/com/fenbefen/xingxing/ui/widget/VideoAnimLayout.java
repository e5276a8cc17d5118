package com.fenbefen.xingxing.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layout shown when a gift or tip is sent: {@link #play()} shows it growing and rising, then
 * fading away, after which it returns to how it was.
 */
public class VideoAnimLayout extends FrameLayout {

    private static final long DURATION = 1500;

    private AnimatorSet mAnimator;

    public VideoAnimLayout(Context context) {
        this(context, null);
    }

    public VideoAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Plays the send animation once; a play while one runs starts it over. */
    public void play() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final int visibility = getVisibility();
        setVisibility(VISIBLE);
        float rise = getHeight() > 0 ? getHeight() / 2f : 100f;
        mAnimator = new AnimatorSet();
        mAnimator.playTogether(
                ObjectAnimator.ofFloat(this, "scaleX", 0.5f, 1f),
                ObjectAnimator.ofFloat(this, "scaleY", 0.5f, 1f),
                ObjectAnimator.ofFloat(this, "translationY", 0f, -rise),
                ObjectAnimator.ofFloat(this, "alpha", 1f, 1f, 0f));
        mAnimator.setDuration(DURATION);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setTranslationY(0f);
                setScaleX(1f);
                setScaleY(1f);
                setAlpha(1f);
                setVisibility(visibility);
            }
        });
        mAnimator.start();
    }
}
