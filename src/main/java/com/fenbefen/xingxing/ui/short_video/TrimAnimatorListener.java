/*
 * Forwards each frame of a ValueAnimator to the trim activity's updateIconMargin, together with
 * the layout params captured at creation.
 */
package com.fenbefen.xingxing.ui.short_video;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

final class TrimAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final VideoTrimActivity activity;
    /**
     * This stores a reference, not a copy, so every frame hands over this same params instance.
     */
    private final FrameLayout.LayoutParams params;

    private TrimAnimatorListener(final VideoTrimActivity activity, final FrameLayout.LayoutParams params) {
        this.activity = activity;
        this.params = params;
    }

    public static ValueAnimator.AnimatorUpdateListener create(final VideoTrimActivity activity,
                                                              final FrameLayout.LayoutParams params) {
        return new TrimAnimatorListener(activity, params);
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        activity.updateIconMargin(params, valueAnimator);
    }
}
