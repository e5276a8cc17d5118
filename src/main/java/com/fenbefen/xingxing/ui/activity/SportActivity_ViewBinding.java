/*
 * Butter Knife binding for SportActivity: the constructor finds the refresh layout, both
 * RecyclerViews and the join image by id in the source view and assigns them to the activity's
 * fields, failing if one is missing or has the wrong type. unbind sets those fields and the stored
 * target back to null.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;

public class SportActivity_ViewBinding<T extends SportActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SportActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'swipeRefreshLayout'", CustomRefreshLayout.class);
    target.mRvRecommand = Utils.findRequiredViewAsType(source, R.id.rv_topic_head, "field 'mRvRecommand'", RecyclerView.class);
    target.mRvAll = Utils.findRequiredViewAsType(source, R.id.rv_all_videos, "field 'mRvAll'", RecyclerView.class);
    target.join = Utils.findRequiredViewAsType(source, R.id.iv_join_topic, "field 'join'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.mRvRecommand = null;
    target.mRvAll = null;
    target.join = null;

    this.target = null;
  }
}
