/*
 * Looks up SkillFragment's views by id for ButterKnife: skillRV as a RecyclerView and emptyView as
 * a plain View. unbind sets both fields and the target back to null. Calling unbind a second time
 * throws IllegalStateException because the target is already gone.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

public class SkillFragment_ViewBinding<T extends SkillFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SkillFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.skillRV = Utils.findRequiredViewAsType(source, R.id.skill_rv, "field 'skillRV'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.skill_placeholder_empty, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.skillRV = null;
    target.emptyView = null;

    this.target = null;
  }
}
