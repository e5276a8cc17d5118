/*
 * Binds EssenceTopicActivity's annotated fields and its back button. The constructor looks up each
 * required view in source, casting it to the field's type, and wires iv_back through a
 * DebouncingOnClickListener that forwards to target.onClick. unbind reverses this by nulling the
 * four view fields and removing the click listener, then drops target, so a second unbind throws
 * IllegalStateException.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;

public class EssenceTopicActivity_ViewBinding<T extends EssenceTopicActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener set on it.
     */
    private View backView;
    @UiThread
    public EssenceTopicActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A missing view or one of the wrong type fails here, with the field name in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", CustomRefreshLayout.class);
        target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rvTopic'", RecyclerView.class);
        target.rlAnimation = Utils.findRequiredViewAsType(source, R.id.rl_animation, "field 'rlAnimation'", RelativeLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        backView = view;
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.srlRefresh = null;
        target.rvTopic = null;
        target.rlAnimation = null;

        backView.setOnClickListener(null);
        backView = null;


        this.target = null;
    }
}
