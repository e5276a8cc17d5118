/*
 * Finds the serial screen's RecyclerView and CustomRefreshLayout in the source view and stores
 * them in the activity's serialRv and srl fields. unbind nulls both fields and the target, so a
 * second unbind throws.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;

public class TopicSerialActivity_ViewBinding<T extends TopicSerialActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TopicSerialActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming the field if the id is missing or the view has a
    // different type.
    target.serialRv = Utils.findRequiredViewAsType(source, R.id.rc_serial, "field 'serialRv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl_serial, "field 'srl'", CustomRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.serialRv = null;
    target.srl = null;

    this.target = null;
  }
}
