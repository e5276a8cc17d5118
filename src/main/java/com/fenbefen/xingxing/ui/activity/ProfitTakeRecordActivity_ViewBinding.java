/*
 * Butter Knife binding for ProfitTakeRecordActivity: the constructor looks up four required views
 * in source by id and assigns them, cast, to the activity's fields, and unbind clears those fields
 * and drops the target.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;

public class ProfitTakeRecordActivity_ViewBinding<T extends ProfitTakeRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProfitTakeRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout mismatch shows up here at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'toolbar'", Toolbar.class);
    target.tvProfitTakeRecordCount = Utils.findRequiredViewAsType(source, R.id.tv_profit_take_record_count, "field 'tvProfitTakeRecordCount'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_profit_take_record, "field 'swipeRefreshLayout'", CustomRefreshLayout.class);
    target.rvProfitTakeRecordList = Utils.findRequiredViewAsType(source, R.id.rv_profit_take_record_list, "field 'rvProfitTakeRecordList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvProfitTakeRecordCount = null;
    target.swipeRefreshLayout = null;
    target.rvProfitTakeRecordList = null;

    this.target = null;
  }
}
