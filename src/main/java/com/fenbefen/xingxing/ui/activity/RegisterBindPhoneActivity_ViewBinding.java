/*
 * Connects RegisterBindPhoneActivity's view fields and click handlers to a root view, and removes
 * them again. The constructor looks up each required view, casts it and stores it on the target.
 * For the four clickable views it also keeps the view and sets a DebouncingOnClickListener that
 * forwards to myClick, stepClick or onViewClicked. unbind nulls the target's fields, detaches
 * every listener and drops the target, so a second unbind throws IllegalStateException.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

public class RegisterBindPhoneActivity_ViewBinding<T extends RegisterBindPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * These four view references exist only so unbind can remove the listeners it set.
   */
  private View getCodeView;
  private View stepView;
  private View skipView;
  private View backView;

  @UiThread
  public RegisterBindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has the wrong type; the quoted text
    // names the field in that failure message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etPhone'", EditText.class);
    target.shortCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'shortCode'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_register_code, "field 'getCode' and method 'myClick'");
    target.getCode = Utils.castView(view, R.id.btn_register_code, "field 'getCode'", Button.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register_step, "field 'step' and method 'stepClick'");
    target.step = Utils.castView(view, R.id.btn_register_step, "field 'step'", Button.class);
    stepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stepClick(p0);
      }
    });
    // cancel_text and iv_back share onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.cancel_text, "field 'skipText' and method 'onViewClicked'");
    target.skipText = Utils.castView(view, R.id.cancel_text, "field 'skipText'", TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backTextView' and method 'onViewClicked'");
    target.backTextView = Utils.castView(view, R.id.iv_back, "field 'backTextView'", ImageView.class);
    backView = view;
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
    // A null target means unbind already ran, so a repeated call fails fast instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.shortCode = null;
    target.getCode = null;
    target.step = null;
    target.skipText = null;
    target.backTextView = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    stepView.setOnClickListener(null);
    stepView = null;
    skipView.setOnClickListener(null);
    skipView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
