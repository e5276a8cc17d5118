/*
 * Binds LaunchActivity's four login icons, the login-mode container, the apply label, the pager
 * and the point container from a source view. Each of the four icons gets a debouncing listener
 * that forwards to the activity's onClick. The apply label forwards to applyClick instead. Every
 * clickable view is also kept in a private field so unbind can remove its listener before clearing
 * all target fields and the target itself.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.LaunchViewPager;

public class LaunchActivity_ViewBinding<T extends LaunchActivity> implements Unbinder {
  protected T target;

  /**
   * These hold the raw views found by id, kept only so unbind can clear their listeners.
   */
  private View phoneLoginView;

  private View weixinLoginView;

  private View weiboLoginView;

  private View qqLoginView;

  private View applyView;

  @UiThread
  public LaunchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field, if the id is absent. castView then checks that
    // the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.rb_phone_login, "field 'rb_phone_login' and method 'onClick'");
    target.rb_phone_login = Utils.castView(view, R.id.rb_phone_login, "field 'rb_phone_login'", ImageView.class);
    phoneLoginView = view;
    // Each listener captures the final target parameter, not this.target. Clearing this.target in
    // unbind therefore does not stop clicks reaching the activity; removing the listener does,
    // which is why the view is retained.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_weixin_login, "field 'rb_weixin_login' and method 'onClick'");
    target.rb_weixin_login = Utils.castView(view, R.id.rb_weixin_login, "field 'rb_weixin_login'", ImageView.class);
    weixinLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_weibo_login, "field 'rb_weibo_login' and method 'onClick'");
    target.rb_weibo_login = Utils.castView(view, R.id.rb_weibo_login, "field 'rb_weibo_login'", ImageView.class);
    weiboLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_qq_login, "field 'rb_qq_login' and method 'onClick'");
    target.rb_qq_login = Utils.castView(view, R.id.rb_qq_login, "field 'rb_qq_login'", ImageView.class);
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound by type only, with no listener, so unbind just nulls the field.
    target.loginModeGroup = Utils.findRequiredViewAsType(source, R.id.rg_login_mode, "field 'rg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_register_apply, "field 'applyTv' and method 'applyClick'");
    target.applyTv = Utils.castView(view, R.id.tv_register_apply, "field 'applyTv'", TextView.class);
    applyView = view;
    // Same debounced wrapper, but it forwards to applyClick rather than onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyClick(p0);
      }
    });
    target.launchViewPager = Utils.findRequiredViewAsType(source, R.id.launch_viewpager, "field 'launchViewPager'", LaunchViewPager.class);
    target.ll_point = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'll_point'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rb_phone_login = null;
    target.rb_weixin_login = null;
    target.rb_weibo_login = null;
    target.rb_qq_login = null;
    target.loginModeGroup = null;
    target.applyTv = null;
    target.launchViewPager = null;
    target.ll_point = null;

    // Each listener is removed before its reference is dropped. If only the field were nulled, the
    // view would still hold a listener that reaches the activity.
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
    weixinLoginView.setOnClickListener(null);
    weixinLoginView = null;
    weiboLoginView.setOnClickListener(null);
    weiboLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    applyView.setOnClickListener(null);
    applyView = null;

    this.target = null;
  }
}
