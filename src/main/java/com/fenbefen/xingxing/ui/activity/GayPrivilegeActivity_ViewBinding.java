package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

/**
 * Binds GayPrivilegeActivity's open button and sends the back, share and open clicks to
 * onViewClicked.
 */
public class GayPrivilegeActivity_ViewBinding<T extends GayPrivilegeActivity> implements Unbinder {
  protected T target;

  private View openGrayView;

  private View ivGrayBackView;

  private View shareGrayView;

  @UiThread
  public GayPrivilegeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The open button is both a field and a click source.
    // The debouncing listener drops a repeated click that arrives before the first one has
    // been handled.
    view = Utils.findRequiredView(source, R.id.open_gray, "field 'openGray' and method 'onViewClicked'");
    target.openGray = Utils.castView(view, R.id.open_gray, "field 'openGray'", Button.class);
    openGrayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back and share have no field; they are kept here only so unbind can clear their
    // listeners.
    view = Utils.findRequiredView(source, R.id.iv_gray_back, "method 'onViewClicked'");
    ivGrayBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_gray, "method 'onViewClicked'");
    shareGrayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.openGray = null;

    // The anonymous listeners capture target, so they are cleared before the views are dropped.
    openGrayView.setOnClickListener(null);
    openGrayView = null;
    ivGrayBackView.setOnClickListener(null);
    ivGrayBackView = null;
    shareGrayView.setOnClickListener(null);
    shareGrayView = null;

    this.target = null;
  }
}
