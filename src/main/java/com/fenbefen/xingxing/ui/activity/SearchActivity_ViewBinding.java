/*
 * Fills SearchActivity's four view fields from a root view, and unbind nulls them again; a second
 * unbind throws IllegalStateException. No click listeners are set here.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or is not of the expected type, with the quoted text
    // naming the field.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.ll_alltag = Utils.findRequiredViewAsType(source, R.id.ll_alltag, "field 'll_alltag'", LinearLayout.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.iv_tag_arrow = Utils.findRequiredViewAsType(source, R.id.iv_tag_arrow, "field 'iv_tag_arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target shows the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.ll_alltag = null;
    target.tv_tag = null;
    target.iv_tag_arrow = null;

    this.target = null;
  }
}
