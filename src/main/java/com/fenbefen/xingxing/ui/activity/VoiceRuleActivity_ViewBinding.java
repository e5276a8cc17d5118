/*
 * Binds VoiceRuleActivity's only toolbar field to the view with id base_toolbar and clears it in
 * unbind. A missing view throws during binding, and a second unbind throws because target is
 * already null.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

public class VoiceRuleActivity_ViewBinding<T extends VoiceRuleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VoiceRuleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.baseToolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'baseToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseToolbar = null;

    this.target = null;
  }
}
