/*
 * Binds the call-me screen's views to a CallMeActivity and clears them again. The constructor
 * looks up each view in the given source view, stores the toolbar and three text views in the
 * target's fields, and routes clicks from the idea field and two buttons to the target's
 * titleClick through debouncing listeners. unbind reverses this: it nulls the target's fields,
 * detaches the three click listeners, then drops the target, so a second unbind throws
 * IllegalStateException.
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

public class CallMeActivity_ViewBinding<T extends CallMeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener; the same holds for callClientView and
   * commitView.
   */
  private View ideaView;

  private View callClientView;

  private View commitView;

  @UiThread
  public CallMeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'toolbar'", Toolbar.class);
    // The idea field is both a bound field and a click source, so it is looked up once as a plain
    // View and then cast for the field.
    view = Utils.findRequiredView(source, R.id.et_feed_book_idea, "field 'etIdea' and method 'titleClick'");
    target.etIdea = Utils.castView(view, R.id.et_feed_book_idea, "field 'etIdea'", EditText.class);
    ideaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleClick(p0);
      }
    });
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.et_feed_book_contact, "field 'tvContact'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_feed_book_num, "field 'tvNum'", TextView.class);
    // The commit and call-client buttons get click handling only and are not stored on the target.
    view = Utils.findRequiredView(source, R.id.btn_call_me_commit, "method 'titleClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_btn_call_client, "method 'titleClick'");
    callClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.etIdea = null;
    target.tvContact = null;
    target.tvNum = null;

    ideaView.setOnClickListener(null);
    ideaView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    callClientView.setOnClickListener(null);
    callClientView = null;

    // Clearing the target last is what makes the null check above reject a repeated unbind.
    this.target = null;
  }
}
