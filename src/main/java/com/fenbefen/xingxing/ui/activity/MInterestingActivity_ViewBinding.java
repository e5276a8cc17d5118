/*
 * Binds MInterestingActivity's single toolbar and clears it on unbind. A missing base_toolbar id
 * makes binding throw, and a second unbind throws IllegalStateException.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

public class MInterestingActivity_ViewBinding<T extends MInterestingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MInterestingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local so the check and the nulling use the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;

    this.target = null;
  }
}
