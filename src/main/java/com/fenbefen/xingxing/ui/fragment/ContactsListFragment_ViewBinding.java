/*
 * Connects a fragment's layout to its attRv and attRefreshLayout fields when constructed, and sets
 * them back to null in unbind; it keeps the fragment as target until then.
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

public class ContactsListFragment_ViewBinding<T extends ContactsListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ContactsListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from source or the
    // view has another type.
    target.attRv = Utils.findRequiredViewAsType(source, R.id.attention_recyclerView, "field 'attRv'", RecyclerView.class);
    target.attRefreshLayout = Utils.findRequiredViewAsType(source, R.id.attention_customRefreshLayout, "field 'attRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once unbind has run, target is null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.attRv = null;
    target.attRefreshLayout = null;

    this.target = null;
  }
}
