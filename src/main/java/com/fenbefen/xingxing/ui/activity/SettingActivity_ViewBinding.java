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

/**
 * Binds SettingActivity's toolbar and the labels it rewrites (sex, cache size, account bindings),
 * and sends the clicks of every settings row to onClick, which tells them apart by view id.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View rlSettingSexView;

  private View rlSettingPhoneView;

  private View rlSettingWeChatView;

  private View rlSettingMicroBlogView;

  private View rlSettingQqView;

  private View tvSettingBlacklistView;

  private View llSettingClearView;

  private View tvSettingCallMeView;

  private View tvSettingCommonQuestionView;

  private View tvSettingLogoutView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSelectSex = Utils.findRequiredViewAsType(source, R.id.tv_setting_select_sex, "field 'tvSelectSex'", TextView.class);
    target.tvSettingMemoryCache = Utils.findRequiredViewAsType(source, R.id.tv_setting_memory_cache, "field 'tvSettingMemoryCache'", TextView.class);
    target.phoneTV = Utils.findRequiredViewAsType(source, R.id.tv_setting_bind_phone, "field 'phoneTV'", TextView.class);
    target.qqTV = Utils.findRequiredViewAsType(source, R.id.tv_setting_bind_qq, "field 'qqTV'", TextView.class);
    target.weChatTV = Utils.findRequiredViewAsType(source, R.id.tv_setting_bind_weChat, "field 'weChatTV'", TextView.class);
    target.microBlogTV = Utils.findRequiredViewAsType(source, R.id.tv_setting_bind_microBlog, "field 'microBlogTV'", TextView.class);
    // None of the rows has a field on the activity. Each is kept here only so unbind can
    // clear its listener.
    // The debouncing listener drops a repeated click that arrives before the first one has
    // been handled.
    view = Utils.findRequiredView(source, R.id.rl_setting_sex, "method 'onClick'");
    rlSettingSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_phone, "method 'onClick'");
    rlSettingPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_weChat, "method 'onClick'");
    rlSettingWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_microBlog, "method 'onClick'");
    rlSettingMicroBlogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_qq, "method 'onClick'");
    rlSettingQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_blacklist, "method 'onClick'");
    tvSettingBlacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_clear, "method 'onClick'");
    llSettingClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_call_me, "method 'onClick'");
    tvSettingCallMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_common_question, "method 'onClick'");
    tvSettingCommonQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_logout, "method 'onClick'");
    tvSettingLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvSelectSex = null;
    target.tvSettingMemoryCache = null;
    target.phoneTV = null;
    target.qqTV = null;
    target.weChatTV = null;
    target.microBlogTV = null;

    // The anonymous listeners capture target, so they are cleared before the views are dropped.
    rlSettingSexView.setOnClickListener(null);
    rlSettingSexView = null;
    rlSettingPhoneView.setOnClickListener(null);
    rlSettingPhoneView = null;
    rlSettingWeChatView.setOnClickListener(null);
    rlSettingWeChatView = null;
    rlSettingMicroBlogView.setOnClickListener(null);
    rlSettingMicroBlogView = null;
    rlSettingQqView.setOnClickListener(null);
    rlSettingQqView = null;
    tvSettingBlacklistView.setOnClickListener(null);
    tvSettingBlacklistView = null;
    llSettingClearView.setOnClickListener(null);
    llSettingClearView = null;
    tvSettingCallMeView.setOnClickListener(null);
    tvSettingCallMeView = null;
    tvSettingCommonQuestionView.setOnClickListener(null);
    tvSettingCommonQuestionView = null;
    tvSettingLogoutView.setOnClickListener(null);
    tvSettingLogoutView = null;

    this.target = null;
  }
}
