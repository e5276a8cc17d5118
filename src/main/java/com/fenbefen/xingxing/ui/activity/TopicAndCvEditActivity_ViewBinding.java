/*
 * Wires TopicAndCvEditActivity to its layout: it finds each annotated view in the given root,
 * assigns it to the matching field, and sends clicks on the two toolbar texts to handleClickEvent.
 * unbind undoes all of it, so it may only be called once per binding.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

public class TopicAndCvEditActivity_ViewBinding<T extends TopicAndCvEditActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View viewRightTv;

  private View viewLeftTv;

  @UiThread
  public TopicAndCvEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails with an exception naming the field when the view is missing or
    // has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.base_toolbar_text_right, "field 'rightTv' and method 'handleClickEvent'");
    target.rightTv = Utils.castView(view, R.id.base_toolbar_text_right, "field 'rightTv'", TextView.class);
    viewRightTv = view;
    // The debouncing listener drops a repeat click that follows too soon after the last one, then
    // passes the clicked view to handleClickEvent, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.base_toolbar_text_left, "field 'leftTv' and method 'handleClickEvent'");
    target.leftTv = Utils.castView(view, R.id.base_toolbar_text_left, "field 'leftTv'", TextView.class);
    viewLeftTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClickEvent(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.base_toolbar_title, "field 'tvTitle'", TextView.class);
    target.rootRecyclerView = Utils.findRequiredViewAsType(source, R.id.rootRecyclerView, "field 'rootRecyclerView'", RecyclerView.class);
    target.iv_not_data_icon = Utils.findRequiredViewAsType(source, R.id.iv_not_data_icon, "field 'iv_not_data_icon'", ImageView.class);
    target.tv_not_data_tip = Utils.findRequiredViewAsType(source, R.id.tv_not_data_tip, "field 'tv_not_data_tip'", TextView.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.rightTv = null;
    target.leftTv = null;
    target.tvTitle = null;
    target.rootRecyclerView = null;
    target.iv_not_data_icon = null;
    target.tv_not_data_tip = null;
    target.empty_view = null;

    // Removing the listeners stops the views from holding the activity through the click
    // callbacks.
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
    viewLeftTv.setOnClickListener(null);
    viewLeftTv = null;

    this.target = null;
  }
}
