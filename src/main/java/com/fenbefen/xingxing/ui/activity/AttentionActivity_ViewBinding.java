/*
 * Assigns the activity's toolbar, list and refresh layout from the inflated layout, failing if any
 * id is missing or has the wrong type; unbind clears them and may run only once.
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

public class AttentionActivity_ViewBinding<T extends AttentionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AttentionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names its field in the message, so a failure points at the binding that broke.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'toolbar'", Toolbar.class);
    target.attRv = Utils.findRequiredViewAsType(source, R.id.attention_recyclerView, "field 'attRv'", RecyclerView.class);
    target.attRefreshLayout = Utils.findRequiredViewAsType(source, R.id.attention_customRefreshLayout, "field 'attRefreshLayout'", CustomRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Setting target to null at the end makes a repeat call throw here rather than clear the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.attRv = null;
    target.attRefreshLayout = null;

    this.target = null;
  }
}
