/*
 * Wires the activity's annotated view fields and its setClick handler to the views of an inflated
 * layout. The constructor looks up each id in the source view, casts the view to the field's type
 * and stores it on the target; it fails if a view is missing or has the wrong type. The three
 * clickable views also get listeners that forward to setClick. unbind reverses all of this and may
 * run only once per binding.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

public class ApplyCvStateActivity_ViewBinding<T extends ApplyCvStateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach this view's click listener; the next two fields serve the
   * same purpose.
   */
  private View applyAgainClickView;

  private View applyClickView;

  private View protocolClickView;

  @UiThread
  public ApplyCvStateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'toolbar'", Toolbar.class);
    target.llAudit = Utils.findRequiredViewAsType(source, R.id.ll_audit, "field 'llAudit'", LinearLayout.class);
    target.llNopass = Utils.findRequiredViewAsType(source, R.id.ll_audit_no_pass, "field 'llNopass'", LinearLayout.class);
    // The found view is held in the shared local so it can be cast into the field and also given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_apply_cv_again, "field 'tvApplyAgain' and method 'setClick'");
    target.tvApplyAgain = Utils.castView(view, R.id.tv_apply_cv_again, "field 'tvApplyAgain'", TextView.class);
    applyAgainClickView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one it has just
    // handled, so a fast double tap runs setClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    target.llApply = Utils.findRequiredViewAsType(source, R.id.ll_apply, "field 'llApply'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'setClick'");
    target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
    applyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'setClick'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    protocolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_cv, "field 'imageView'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails fast here, because target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.llAudit = null;
    target.llNopass = null;
    target.tvApplyAgain = null;
    target.llApply = null;
    target.tvApply = null;
    target.tvProtocol = null;
    target.imageView = null;

    // Detaching the listeners drops the references they hold to the activity through target.
    applyAgainClickView.setOnClickListener(null);
    applyAgainClickView = null;
    applyClickView.setOnClickListener(null);
    applyClickView = null;
    protocolClickView.setOnClickListener(null);
    protocolClickView = null;

    this.target = null;
  }
}
