/*
 * Binds TopicDetailMangeFragment's two views. The RecyclerView is found and cast by id, the empty
 * placeholder is found as a plain View, and each lookup fails if its id is missing. unbind nulls
 * both fields and the target, and a second call throws IllegalStateException.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

public class TopicDetailMangeFragment_ViewBinding<T extends TopicDetailMangeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TopicDetailMangeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.topic_detail_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.topic_placeholder_empty, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.emptyView = null;

    this.target = null;
  }
}
