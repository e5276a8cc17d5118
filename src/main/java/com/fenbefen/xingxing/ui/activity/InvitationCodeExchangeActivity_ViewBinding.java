/*
 * Binds the toolbar, the code input and the exchange button to an InvitationCodeExchangeActivity.
 * Clicks on the button are debounced and forwarded to onclick, and unbind clears the fields and
 * the listener once.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

public class InvitationCodeExchangeActivity_ViewBinding<T extends InvitationCodeExchangeActivity> implements Unbinder {
  protected T target;

  private View viewExchange;

  @UiThread
  public InvitationCodeExchangeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'toolbar'", Toolbar.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_invivation_code, "field 'etCode'", EditText.class);
    // The exchange button is looked up once and serves as both the tvExchange field and the click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'onclick'");
    target.tvExchange = Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    viewExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.etCode = null;
    target.tvExchange = null;

    // viewExchange keeps the button reachable after tvExchange is set to null, so its listener can
    // still be removed.
    viewExchange.setOnClickListener(null);
    viewExchange = null;

    this.target = null;
  }
}
