/*
 * Connects FocusListFragment's layout to its attRv and attRefreshLayout fields and clears them
 * again in unbind.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;

public class FocusListFragment_ViewBinding<T extends FocusListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FocusListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this throw an exception that names the field.
    target.attRv = Utils.findRequiredViewAsType(source, R.id.attention_recyclerView, "field 'attRv'", RecyclerView.class);
    target.attRefreshLayout = Utils.findRequiredViewAsType(source, R.id.attention_customRefreshLayout, "field 'attRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.attRv = null;
    target.attRefreshLayout = null;

    this.target = null;
  }
}
