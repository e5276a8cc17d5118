/*
 * Connects GayListActivity's toolbar, list and refresh-layout fields to views found by id in the
 * given root view, and clears those fields again on unbind.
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

public class GayListActivity_ViewBinding<T extends GayListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GayListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type, and the quoted field name is
        // used in the failure message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'toolbar'", Toolbar.class);
        target.gayRecyclerView = Utils.findRequiredViewAsType(source, R.id.gay_recyclerView, "field 'gayRecyclerView'", RecyclerView.class);
        target.gayRefresh = Utils.findRequiredViewAsType(source, R.id.gay_refresh, "field 'gayRefresh'", CustomRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.gayRecyclerView = null;
        target.gayRefresh = null;

        this.target = null;
    }
}
