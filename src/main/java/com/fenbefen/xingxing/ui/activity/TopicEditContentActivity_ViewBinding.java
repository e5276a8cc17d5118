/*
 * Wires TopicEditContentActivity to its layout: it finds the toolbar, right text, counter label
 * and edit box, assigns them to the activity's fields, and sends clicks on the right text to save.
 * unbind clears those fields and the listener, and throws if called a second time.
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

public class TopicEditContentActivity_ViewBinding<T extends TopicEditContentActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener after the activity's field is cleared.
   */
  private View viewRightTv;

  @UiThread
  public TopicEditContentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.base_toolbar_text_right, "field 'rightTv' and method 'save'");
    target.rightTv = Utils.castView(view, R.id.base_toolbar_text_right, "field 'rightTv'", TextView.class);
    viewRightTv = view;
    // The debouncing listener ignores a click that follows too soon after the last one, then calls
    // save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save(p0);
      }
    });
    target.tv_label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once target is cleared, another unbind throws instead of touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.rightTv = null;
    target.tv_label = null;
    target.et_content = null;

    // Detaching the listener stops the view from keeping the activity reachable.
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;

    this.target = null;
  }
}
