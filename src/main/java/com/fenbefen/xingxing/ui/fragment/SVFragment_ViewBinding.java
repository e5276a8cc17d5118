/*
 * Binds SVFragment's two views: the constructor looks each up by id in the source view and stores
 * it in the fragment's fields, and for a missing view ButterKnife's findRequired helpers throw.
 * unbind sets those fields and the target to null.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

public class SVFragment_ViewBinding<T extends SVFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SVFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sv_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.sv_placeholder_empty, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.emptyView = null;

    this.target = null;
  }
}
