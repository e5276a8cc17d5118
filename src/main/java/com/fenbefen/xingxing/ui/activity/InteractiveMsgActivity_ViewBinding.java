/*
 * Binds InteractiveMsgActivity's toolbar, RecyclerView, SwipeRefreshLayout and empty-state view by
 * id, using ButterKnife's Unbinder pattern. No listeners are attached, so unbind only nulls the
 * four target fields and then the target itself. A missing id or a wrong view type throws while
 * the constructor runs.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

public class InteractiveMsgActivity_ViewBinding<T extends InteractiveMsgActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InteractiveMsgActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The empty view is bound as a plain View with no cast, so any view type may carry this id.
    target.interactive_msg_empty_view = Utils.findRequiredView(source, R.id.interactive_msg_empty_view, "field 'interactive_msg_empty_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.interactive_msg_empty_view = null;

    this.target = null;
  }
}
