/*
 * Assigns CollectionActivity's toolbar, list and refresh-layout fields from the given root view in
 * the constructor, and sets them back to null in unbind. The target is kept until unbind, which
 * can succeed only once.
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

public class CollectionActivity_ViewBinding<T extends CollectionActivity>
        implements Unbinder {
    /**
     * Becomes null after unbind; a second unbind sees null and throws IllegalStateException.
     */
    protected T target;

    @UiThread
    public CollectionActivity_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is absent or the view has another type; the
        // quoted field name appears in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'toolbar'", Toolbar.class);
        target.coRecView = Utils.findRequiredViewAsType(source, R.id.gay_recyclerView, "field 'coRecView'", RecyclerView.class);
        target.collectionRefresh = Utils.findRequiredViewAsType(source, R.id.gay_refresh, "field 'collectionRefresh'", CustomRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");


        target.toolbar = null;
        target.coRecView = null;
        target.collectionRefresh = null;

        this.target = null;
    }
}
