/*
 * Binds TopicSortActivity's title, grid and refresh layout fields to their views when constructed,
 * and clears them again in unbind.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;

public class TopicSortActivity_ViewBinding<T extends TopicSortActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TopicSortActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so each of the three fields is non-null once construction succeeds.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.sort_tv_title, "field 'titleTV'", TextView.class);
    target.sortRv = Utils.findRequiredViewAsType(source, R.id.rc_sort, "field 'sortRv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl_sort, "field 'srl'", CustomRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTV = null;
    target.sortRv = null;
    target.srl = null;

    this.target = null;
  }
}
