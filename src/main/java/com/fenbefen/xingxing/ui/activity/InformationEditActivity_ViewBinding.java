/*
 * Binds InformationEditActivity's profile-edit screen: a recycler of entries, sixteen view fields
 * on the target and ten clickable views. All ten clickable views go through the same debouncing
 * listener shape and call the single target method onClickListener with the clicked view. That
 * method therefore has to branch on that view to know which row or button was pressed. The add
 * icon and submit text are both stored on the target and kept privately. The seven edit rows and
 * the back icon are kept only privately, because the activity needs them solely for their clicks.
 * unbind clears the target's fields, removes all ten listeners and then drops the target. After
 * that it cannot be called again.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

public class InformationEditActivity_ViewBinding<T extends InformationEditActivity> implements Unbinder {
  protected T target;

  /**
   * Each private view field holds a clickable view purely so unbind can later call
   * setOnClickListener(null) on it.
   */
  private View viewAdd;

  private View viewSubmit;

  private View viewEditNickname;

  private View viewEditBirth;

  private View viewEditEmotion;

  private View viewEditSign;

  private View viewEditHome;

  private View viewEditJob;

  private View viewEditSchool;

  private View viewEditorBack;

  @UiThread
  public InformationEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookups that fail throw immediately, so a layout lacking any of these ids fails when the
    // activity binds rather than later on first use.
    target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'rvInfo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClickListener'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.tvEmotion = Utils.findRequiredViewAsType(source, R.id.tv_emotion, "field 'tvEmotion'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mArea'", TextView.class);
    target.mJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mJob'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    // The progressBar field is typed and cast as a LinearLayout, so the layout must give this id
    // to a LinearLayout or castView throws.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_editor_submit, "field 'tvSubmit' and method 'onClickListener'");
    target.tvSubmit = Utils.castView(view, R.id.tv_editor_submit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // pbDegree is the actual ProgressBar; it is bound alongside tvDegree, with no click handling.
    target.pbDegree = Utils.findRequiredViewAsType(source, R.id.pb_degree, "field 'pbDegree'", ProgressBar.class);
    target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tvDegree'", TextView.class);
    target.tvBaseInfo = Utils.findRequiredViewAsType(source, R.id.tv_base_data, "field 'tvBaseInfo'", TextView.class);
    target.tvPersonInfo = Utils.findRequiredViewAsType(source, R.id.tv_person_info, "field 'tvPersonInfo'", TextView.class);
    // These rows have no target field; binding them only attaches a click listener that forwards
    // to onClickListener.
    view = Utils.findRequiredView(source, R.id.rl_edit_nickname, "method 'onClickListener'");
    viewEditNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_edit_birth, "method 'onClickListener'");
    viewEditBirth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_edit_emotion, "method 'onClickListener'");
    viewEditEmotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_edit_sign, "method 'onClickListener'");
    viewEditSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_edit_home, "method 'onClickListener'");
    viewEditHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_edit_job, "method 'onClickListener'");
    viewEditJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_edit_school, "method 'onClickListener'");
    viewEditSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The back icon is wired to the same onClickListener as the edit rows and submit, not to a
    // separate handler.
    view = Utils.findRequiredView(source, R.id.iv_editor_back, "method 'onClickListener'");
    viewEditorBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guarding on target makes a repeated unbind fail loudly rather than call methods on views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All sixteen fields assigned in the constructor are reset, so the activity holds no views
    // once unbound.
    target.rvInfo = null;
    target.ivAdd = null;
    target.tvNickname = null;
    target.tvBirth = null;
    target.tvEmotion = null;
    target.tvSign = null;
    target.tvHome = null;
    target.mArea = null;
    target.mJob = null;
    target.tvSchool = null;
    target.progressBar = null;
    target.tvSubmit = null;
    target.pbDegree = null;
    target.tvDegree = null;
    target.tvBaseInfo = null;
    target.tvPersonInfo = null;

    // Each listener captured target; detaching it before nulling the reference stops a view that
    // outlives the screen from keeping the activity reachable.
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewEditNickname.setOnClickListener(null);
    viewEditNickname = null;
    viewEditBirth.setOnClickListener(null);
    viewEditBirth = null;
    viewEditEmotion.setOnClickListener(null);
    viewEditEmotion = null;
    viewEditSign.setOnClickListener(null);
    viewEditSign = null;
    viewEditHome.setOnClickListener(null);
    viewEditHome = null;
    viewEditJob.setOnClickListener(null);
    viewEditJob = null;
    viewEditSchool.setOnClickListener(null);
    viewEditSchool = null;
    viewEditorBack.setOnClickListener(null);
    viewEditorBack = null;

    // Cleared last, so the null check at the top sees a cleared state only after every step above
    // has finished.
    this.target = null;
  }
}
