/*
 * Looks up the CustomRefreshLayout and RecyclerView that VideoClipListManagementFragment marks
 * with @BindView and assigns them to its fields, then nulls both on unbind. The fragment binds
 * again in each onCreateView and unbinds in onDestroyView.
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

public class VideoClipListManagementFragment_ViewBinding<T extends VideoClipListManagementFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VideoClipListManagementFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws with the field name if the layout lacks this id or holds a view of another type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", CustomRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding finds the target already cleared and throws, so each
    // bind pairs with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
