/*
 * Binds four views of VideoClipManagementActivity by id for ButterKnife and clears them again on
 * unbind. The constructor needs a source view whose layout already holds all four ids, and unbind
 * may run once only.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

public class VideoClipManagementActivity_ViewBinding<T extends VideoClipManagementActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoClipManagementActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.finishMask = Utils.findRequiredView(source, R.id.finishMask, "field 'finishMask'");
    target.switchMask = Utils.findRequiredView(source, R.id.switchMask, "field 'switchMask'");
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.container = null;
    target.finishMask = null;
    target.switchMask = null;

    this.target = null;
  }
}
