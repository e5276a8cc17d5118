/*
 * Binds the video_viewPager view onto the activity's videoViewPager field and clears it again in
 * unbind. The lookup throws if the id is missing or the view is not a CustomLazyViewPager.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.CustomLazyViewPager;

public class VideoDetailsActivity_ViewBinding<T extends VideoDetailsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public VideoDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.videoViewPager = Utils.findRequiredViewAsType(source, R.id.video_viewPager, "field 'videoViewPager'", CustomLazyViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.videoViewPager = null;

        this.target = null;
    }
}
