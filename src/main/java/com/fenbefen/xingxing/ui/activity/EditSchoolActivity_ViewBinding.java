package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

/**
 * Binds EditSchoolActivity's school list, search box and empty view, and sends the save and back
 * clicks to onClick.
 */
public class EditSchoolActivity_ViewBinding<T extends EditSchoolActivity> implements Unbinder {
  protected T target;

  private View tvSaveView;

  private View ivBackView;

  @UiThread
  public EditSchoolActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvSchool = Utils.findRequiredViewAsType(source, R.id.rv_school, "field 'rvSchool'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    // Save and back have no field on the activity; they are kept here only so unbind can
    // clear their listeners.
    // The debouncing listener drops a repeated click that arrives before the first one has
    // been handled.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvSchool = null;
    target.etSearch = null;
    target.rlEmpty = null;

    // The anonymous listeners capture target, so they are cleared before the views are dropped.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
