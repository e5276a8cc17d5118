/*
 * ButterKnife binding for GuardActivity. The constructor looks up the toolbar, list and refresh
 * layout by id in source and assigns them to the activity's package-visible fields, failing if one
 * is missing or has the wrong type.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;

public class GuardActivity_ViewBinding<T extends GuardActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GuardActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'toolbar'", Toolbar.class);
        target.rvGuard = Utils.findRequiredViewAsType(source, R.id.guard_recyclerView, "field 'rvGuard'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.guard_customRefreshLayout, "field 'refreshLayout'", CustomRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind clears target, so a second call finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.rvGuard = null;
        target.refreshLayout = null;

        this.target = null;
    }
}
