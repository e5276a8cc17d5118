/*
 * Butter Knife binding for PublishActivity: the constructor assigns the counter and input views to
 * the activity's fields and routes clicks on the back view to labelClick. unbind clears both
 * fields, removes that click listener and drops the target.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

public class PublishActivity_ViewBinding<T extends PublishActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener it set.
   */
  private View viewPublishBack;

  @UiThread
  public PublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.publishNum = Utils.findRequiredViewAsType(source, R.id.tv_publish_num, "field 'publishNum'", TextView.class);
    target.publishInput = Utils.findRequiredViewAsType(source, R.id.et_publish_text, "field 'publishInput'", EditText.class);
    viewPublishBack = Utils.findRequiredView(source, R.id.tv_publish_back, "method 'labelClick'");
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding them to doClick.
    viewPublishBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.labelClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.publishNum = null;
    target.publishInput = null;

    viewPublishBack.setOnClickListener(null);
    viewPublishBack = null;

    this.target = null;
  }
}
