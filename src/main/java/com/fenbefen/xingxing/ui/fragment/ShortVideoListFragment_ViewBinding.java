/*
 * Looks up ShortVideoListFragment's swipeRefreshLayout and recyclerView by id in the inflated view
 * for ButterKnife, casts them to their field types and stores them. unbind sets both fields and
 * the target back to null. A binding can be released only once; a second unbind throws
 * IllegalStateException.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.CustomViewPagerRefreshLayout;

public class ShortVideoListFragment_ViewBinding<T extends ShortVideoListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShortVideoListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or the view has
    // another type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", CustomViewPagerRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
