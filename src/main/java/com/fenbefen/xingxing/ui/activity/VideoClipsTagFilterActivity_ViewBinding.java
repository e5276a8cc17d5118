/*
 * Binds the views of the tag filter activity's layout onto that activity's fields and sends clicks
 * on both toolbar text views to its handleClickEvent; unbind undoes all of it. The constructor
 * needs a view tree holding every listed id, because the ButterKnife lookups throw when one is
 * missing. Each binding object can be unbound only once.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

public class VideoClipsTagFilterActivity_ViewBinding<T extends VideoClipsTagFilterActivity> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept here so unbind can still reach them to drop their listeners
     * after the target's fields have been set to null.
     */
    private View rightView;
    private View leftView;

    @UiThread
    public VideoClipsTagFilterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.base_toolbar_text_right, "field 'rightTv' and method 'handleClickEvent'");
        target.rightTv = Utils.castView(view, R.id.base_toolbar_text_right, "field 'rightTv'", TextView.class);
        rightView = view;
        // The debouncing listener drops a second click that arrives before its reset runs. This
        // keeps handleClickEvent from running twice for one rapid double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.base_toolbar_text_left, "field 'leftTv' and method 'handleClickEvent'");
        target.leftTv = Utils.castView(view, R.id.base_toolbar_text_left, "field 'leftTv'", TextView.class);
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClickEvent(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.base_toolbar_title, "field 'tvTitle'", TextView.class);
        target.selectNum = Utils.findRequiredViewAsType(source, R.id.select_num, "field 'selectNum'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.video_clip_filter_container, "field 'container'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rightTv = null;
        target.leftTv = null;
        target.tvTitle = null;
        target.selectNum = null;
        target.container = null;

        // Clearing the listeners removes the anonymous listeners, each of which captures target,
        // so the views no longer hold the activity.
        rightView.setOnClickListener(null);
        rightView = null;
        leftView.setOnClickListener(null);
        leftView = null;

        this.target = null;
    }
}
