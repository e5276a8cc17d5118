/*
 * Binds the fragment's swipe layout and recycler view to the views in its inflated layout, and
 * unbind clears both again. The constructor fails if either view id is missing or has the wrong
 * type, and a second unbind throws.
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

public class TopicManagementFragment_ViewBinding<T extends TopicManagementFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TopicManagementFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", CustomViewPagerRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag; it is nulled last, so calling unbind twice is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
