/*
 * Binds VipActivity's annotated view fields to views found by id in a source view, and clears them
 * again in unbind. The constructor fills every field at once. unbind nulls them and the stored
 * target, so the binding can be released only once.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.PersonalScrollView;

public class VipActivity_ViewBinding<T extends VipActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: a missing id or a view of the wrong class makes ButterKnife throw,
   * with the quoted field description in the message.
   */
  @UiThread
  public VipActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'toolbar'", Toolbar.class);
    target.rvBuyPower = Utils.findRequiredViewAsType(source, R.id.rv_vip_buy_power, "field 'rvBuyPower'", RecyclerView.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_vip_open, "field 'tvOpen'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_vip_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivIsMember = Utils.findRequiredViewAsType(source, R.id.iv_vip_is_member, "field 'ivIsMember'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_vip_nick_name, "field 'tvNickName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_vip_sex, "field 'ivSex'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_vip_tip, "field 'tvTip'", TextView.class);
    target.tvLimitTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_limit_time, "field 'tvLimitTime'", TextView.class);
    target.personalScrollView = Utils.findRequiredViewAsType(source, R.id.personView, "field 'personalScrollView'", PersonalScrollView.class);
    // lineUp is declared as a plain View, so no cast is needed and the untyped lookup is used.
    target.lineUp = Utils.findRequiredView(source, R.id.line_up, "field 'lineUp'");
    target.ivPersonBg = Utils.findRequiredViewAsType(source, R.id.iv_person_bg, "field 'ivPersonBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.rvBuyPower = null;
    target.tvOpen = null;
    target.ivAvatar = null;
    target.ivIsMember = null;
    target.tvNickName = null;
    target.ivSex = null;
    target.tvTip = null;
    target.tvLimitTime = null;
    target.personalScrollView = null;
    target.lineUp = null;
    target.ivPersonBg = null;

    this.target = null;
  }
}
