/*
 * Binds NewMessageFragment's views to the layout under source and routes their taps to
 * target.click. Three message rows are stored as LinearLayout fields and made clickable, nine
 * TextViews for each row's number, content and time are stored, and imv_friend is made clickable
 * without being stored. unbind reverses all of this in one call and refuses a second call.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

public class NewMessageFragment_ViewBinding<T extends NewMessageFragment> implements Unbinder {
  /**
   * The bound fragment, or null once unbind has run.
   */
  protected T target;

  /**
   * The four clickable views are kept here so unbind can detach their listeners, imv_friend
   * included, since it has no field on target.
   */
  private View messageGayView;

  private View messageSysView;

  private View messageInteractionView;

  private View friendView;

  /**
   * Runs on the UI thread; each id must exist in source with a matching type, or binding stops
   * with an IllegalStateException that quotes the description string.
   */
  @UiThread
  public NewMessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each row is looked up once and that one instance both fills the LinearLayout field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.ll_message_gay, "field 'llGay' and method 'click'");
    target.llGay = Utils.castView(view, R.id.ll_message_gay, "field 'llGay'", LinearLayout.class);
    messageGayView = view;
    // All four listeners forward to the same click method, so click must tell the views apart by
    // p0, and debouncing lets a rapid repeat tap through only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message_sys, "field 'llSys' and method 'click'");
    target.llSys = Utils.castView(view, R.id.ll_message_sys, "field 'llSys'", LinearLayout.class);
    messageSysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message_interaction, "field 'llInteraction' and method 'click'");
    target.llInteraction = Utils.castView(view, R.id.ll_message_interaction, "field 'llInteraction'", LinearLayout.class);
    messageInteractionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvGayNum = Utils.findRequiredViewAsType(source, R.id.tv_gay_number, "field 'tvGayNum'", TextView.class);
    target.tvSysNum = Utils.findRequiredViewAsType(source, R.id.tv_sys_number, "field 'tvSysNum'", TextView.class);
    target.tvInteractionNum = Utils.findRequiredViewAsType(source, R.id.tv_interaction_number, "field 'tvInteractionNum'", TextView.class);
    target.tvGayContent = Utils.findRequiredViewAsType(source, R.id.tv_gay_content, "field 'tvGayContent'", TextView.class);
    target.tvSysContent = Utils.findRequiredViewAsType(source, R.id.tv_sys_content, "field 'tvSysContent'", TextView.class);
    target.tvInteractionContent = Utils.findRequiredViewAsType(source, R.id.tv_interaction_content, "field 'tvInteractionContent'", TextView.class);
    target.tvGayTime = Utils.findRequiredViewAsType(source, R.id.tv_gay_time, "field 'tvGayTime'", TextView.class);
    target.tvSysTime = Utils.findRequiredViewAsType(source, R.id.tv_sys_time, "field 'tvSysTime'", TextView.class);
    target.tvInteractionTime = Utils.findRequiredViewAsType(source, R.id.tv_interaction_time, "field 'tvInteractionTime'", TextView.class);
    // imv_friend only needs a click handler, so it is stored only in the private field used by
    // unbind.
    view = Utils.findRequiredView(source, R.id.imv_friend, "method 'click'");
    friendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Must be called at most once; a subclass override has to call it, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llGay = null;
    target.llSys = null;
    target.llInteraction = null;
    target.tvGayNum = null;
    target.tvSysNum = null;
    target.tvInteractionNum = null;
    target.tvGayContent = null;
    target.tvSysContent = null;
    target.tvInteractionContent = null;
    target.tvGayTime = null;
    target.tvSysTime = null;
    target.tvInteractionTime = null;

    // Listeners capture target, so they are removed before the view references are dropped, which
    // keeps these views from holding on to the fragment.
    messageGayView.setOnClickListener(null);
    messageGayView = null;
    messageSysView.setOnClickListener(null);
    messageSysView = null;
    messageInteractionView.setOnClickListener(null);
    messageInteractionView = null;
    friendView.setOnClickListener(null);
    friendView = null;

    // Clearing target last is what makes a second unbind throw.
    this.target = null;
  }
}
