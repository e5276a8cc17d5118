/*
 * Binds TopOrderListFragment's two @BindView fields. The constructor finds the RecyclerView and
 * the CustomRefreshLayout by id in the source view, and findRequiredViewAsType fails if either
 * view is missing or has the wrong type. unbind nulls both fields and the target, so a second call
 * throws IllegalStateException.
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

public class TopOrderListFragment_ViewBinding<T extends TopOrderListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TopOrderListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.attRv = Utils.findRequiredViewAsType(source, R.id.attention_recyclerView, "field 'attRv'", RecyclerView.class);
    target.attRefreshLayout = Utils.findRequiredViewAsType(source, R.id.attention_customRefreshLayout, "field 'attRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.attRv = null;
    target.attRefreshLayout = null;

    this.target = null;
  }
}
