/*
 * Connects InformationActivity's fields to the views in its inflated layout and sends their clicks
 * to the activity, following ButterKnife's Unbinder pattern. The constructor looks up each view by
 * id, casts it into a field of the target and attaches a debouncing click listener. The birth, job
 * and gender texts call onViewClicked. The picture, skip button and back icon all call
 * uploadAndSubmit, passing the clicked view so the activity can tell them apart. Every clickable
 * view is also kept in a private field so that unbind can detach its listener. unbind may run only
 * once.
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

public class InformationActivity_ViewBinding<T extends InformationActivity> implements Unbinder {
  /**
   * Kept until unbind; a null value here is what marks the bindings as cleared.
   */
  protected T target;

  private View viewBirth;

  private View viewJob;

  private View viewGender;

  private View viewPicture;

  private View viewSkip;

  /**
   * The back icon has no field on the target, so this reference is the only way unbind can reach
   * it to remove its listener.
   */
  private View viewBack;

  @UiThread
  public InformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string is used
    // in that error message. castView fails in the same way if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tx_birth, "field 'birthTV' and method 'onViewClicked'");
    target.birthTV = Utils.castView(view, R.id.tx_birth, "field 'birthTV'", TextView.class);
    viewBirth = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap reaches the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_job, "field 'mTv_job' and method 'onViewClicked'");
    target.mTv_job = Utils.castView(view, R.id.tv_job, "field 'mTv_job'", TextView.class);
    viewJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_gender, "field 'tx_gender' and method 'onViewClicked'");
    target.tx_gender = Utils.castView(view, R.id.tx_gender, "field 'tx_gender'", TextView.class);
    viewGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The nickname box is only bound, not clicked, so it needs no listener and no private
    // reference.
    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imageView_Upload_icon, "field 'ivPicture' and method 'uploadAndSubmit'");
    target.ivPicture = Utils.castView(view, R.id.imageView_Upload_icon, "field 'ivPicture'", ImageView.class);
    viewPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadAndSubmit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_information_skip, "field 'skipBtn' and method 'uploadAndSubmit'");
    target.skipBtn = Utils.castView(view, R.id.btn_information_skip, "field 'skipBtn'", Button.class);
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadAndSubmit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'uploadAndSubmit'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadAndSubmit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.birthTV = null;
    target.mTv_job = null;
    target.tx_gender = null;
    target.et_nickname = null;
    target.ivPicture = null;
    target.skipBtn = null;

    // Removing each listener drops the anonymous class that captured target, so the views no
    // longer hold the activity.
    viewBirth.setOnClickListener(null);
    viewBirth = null;
    viewJob.setOnClickListener(null);
    viewJob = null;
    viewGender.setOnClickListener(null);
    viewGender = null;
    viewPicture.setOnClickListener(null);
    viewPicture = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
