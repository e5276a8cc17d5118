/*
 * Connects WapActivity's webView and title fields to their views in an inflated layout and routes
 * clicks on the back icon to back(). unbind undoes all of this, once.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.AWebView;

public class WapActivity_ViewBinding<T extends WapActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public WapActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so the
    // layout must contain both views.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", AWebView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.base_toolbar_title, "field 'mTvTitle'", TextView.class);
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    // The debouncing listener drops clicks that arrive too soon after one that was just handled.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mTvTitle = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
