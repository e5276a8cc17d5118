/*
 * Connects AccountActivity's bound fields and its onClick method to views found under a layout
 * root, and detaches them again. The constructor looks up each required view by id and casts it to
 * the field's type. For the two tab labels it installs a DebouncingOnClickListener that forwards
 * to target.onClick. unbind nulls every field and removes both listeners.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.ScrollViewForRecyclerview;

public class AccountActivity_ViewBinding<T extends AccountActivity> implements Unbinder {
  protected T target;

  /**
   * Kept, along with wxView, so unbind can remove the click listener installed on each label.
   */
  private View aliView;

  private View wxView;

  @UiThread
  public AccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'toolbar'", Toolbar.class);
    target.rvAccountDiamondProduct = Utils.findRequiredViewAsType(source, R.id.rv_account_content, "field 'rvAccountDiamondProduct'", RecyclerView.class);
    target.tvAccountCountGold = Utils.findRequiredViewAsType(source, R.id.tv_account_count_gold, "field 'tvAccountCountGold'", TextView.class);
    // The description string names the field and method, so a layout missing this id fails with a
    // message pointing at them.
    view = Utils.findRequiredView(source, R.id.tv_account_ali, "field 'tvAccountAli' and method 'onClick'");
    target.tvAccountAli = Utils.castView(view, R.id.tv_account_ali, "field 'tvAccountAli'", TextView.class);
    aliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineAccountAli = Utils.findRequiredView(source, R.id.line_account_ali, "field 'lineAccountAli'");
    view = Utils.findRequiredView(source, R.id.tv_account_wx, "field 'tvAccountWx' and method 'onClick'");
    target.tvAccountWx = Utils.castView(view, R.id.tv_account_wx, "field 'tvAccountWx'", TextView.class);
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineAccountWx = Utils.findRequiredView(source, R.id.line_account_wx, "field 'lineAccountWx'");
    target.scrollRecyclerview = Utils.findRequiredViewAsType(source, R.id.scrollviewForRecyclerview, "field 'scrollRecyclerview'", ScrollViewForRecyclerview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.rvAccountDiamondProduct = null;
    target.tvAccountCountGold = null;
    target.tvAccountAli = null;
    target.lineAccountAli = null;
    target.tvAccountWx = null;
    target.lineAccountWx = null;
    target.scrollRecyclerview = null;

    aliView.setOnClickListener(null);
    aliView = null;
    wxView.setOnClickListener(null);
    wxView = null;

    this.target = null;
  }
}
