/*
 * Binds InvitationFriendActivity's toolbar and four labels from a source view, and routes clicks
 * on tv_share through a debouncing listener to the activity's onclick. The share view is kept in a
 * field so unbind can detach its listener. unbind nulls every bound field and may run only once.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

public class InvitationFriendActivity_ViewBinding<T extends InvitationFriendActivity> implements Unbinder {
  protected T target;

  private View shareView;

  @UiThread
  public InvitationFriendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so layout mismatches fail at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onclick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    shareView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap leads to a
    // single onclick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvGetNum = Utils.findRequiredViewAsType(source, R.id.tv_get_num, "field 'tvGetNum'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_mycount, "field 'tvCount'", TextView.class);
    target.tvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_my_invitation_code, "field 'tvInvitationCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvShare = null;
    target.tvGetNum = null;
    target.tvCount = null;
    target.tvInvitationCode = null;

    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}
