/*
 * Binds the blacklist screen's toolbar, refresh layout and RecyclerView into BlackListActivity's
 * fields; no click handlers are attached. Each lookup throws if the id is missing or the view has
 * the wrong type. unbind nulls the three fields and clears target, so a second unbind throws
 * IllegalStateException.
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

public class BlackListActivity_ViewBinding<T extends BlackListActivity>
        implements Unbinder {
    /**
     * Null once unbind has run. The null check in unbind relies on this.
     */
    protected T target;

    @UiThread
    public BlackListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'toolbar'", Toolbar.class);
        target.customRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_black_list,
                "field 'customRefreshLayout'", CustomRefreshLayout.class);
        target.rvBlackList = Utils.findRequiredViewAsType(source, R.id.rv_black_list, "field 'rvBlackList'",
                RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.customRefreshLayout = null;
        target.rvBlackList = null;

        this.target = null;
    }
}
