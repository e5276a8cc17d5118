/*
 * Connects an InterestingAudioActivity to the views in its layout. The constructor looks up each
 * view by id under source, casts it to the type of the matching activity field and stores it
 * there. Eleven of these views get a click listener, and every listener forwards the tapped view
 * to the same target.onClickEvent. The binding keeps its own reference to each of those clickable
 * views, so unbind can still remove the listeners after it has set the activity's fields to null.
 * unbind may run only once per binding.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.PickerView;

public class InterestingAudioActivity_ViewBinding<T extends InterestingAudioActivity> implements Unbinder {
  /**
   * The activity being bound. It is set to null at the end of unbind, and unbind checks it to
   * catch a second call.
   */
  protected T target;

  /**
   * This field and the other View fields below keep each clickable view only so unbind can detach
   * its listener. Five of them, including viewInterestAudioClose, have no matching activity field
   * at all.
   */
  private View viewInterestAudioIcon;

  private View viewInterestAudioAttention;

  private View viewInterestAudioPlay;

  private View viewChat;

  private View viewDelIcon;

  private View viewDelAttention;

  private View viewInterestAudioClose;

  private View viewChatShare;

  private View viewLookDetail;

  private View viewBackHome;

  private View viewDelClose;

  /**
   * Must run on the UI thread. Each required lookup throws IllegalStateException if the id is
   * missing from source, and the quoted description names the field or method in that error
   * message.
   */
  @UiThread
  public InterestingAudioActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step, so a layout view of an incompatible
    // class fails here and not later in the activity.
    target.ivInterestAudioBg = Utils.findRequiredViewAsType(source, R.id.iv_interest_audio_bg, "field 'ivInterestAudioBg'", ImageView.class);
    target.llInterestAudioAttention = Utils.findRequiredViewAsType(source, R.id.ll_interest_audio_attention, "field 'llInterestAudioAttention'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once, so the field and the
    // listener share the same instance.
    view = Utils.findRequiredView(source, R.id.iv_interest_audio_icon, "field 'ivInterestAudioIcon' and method 'onClickEvent'");
    target.ivInterestAudioIcon = Utils.castView(view, R.id.iv_interest_audio_icon, "field 'ivInterestAudioIcon'", ImageView.class);
    viewInterestAudioIcon = view;
    // DebouncingOnClickListener drops rapid repeated taps before doClick runs. Because all these
    // listeners call one method, onClickEvent has to branch on the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tvInterestAudioNameFun = Utils.findRequiredViewAsType(source, R.id.tv_interest_audio_name_fun, "field 'tvInterestAudioNameFun'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fun_num, "field 'tvFansNum'", TextView.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_interest_audio_attention, "field 'tvInterestAudioAttention' and method 'onClickEvent'");
    target.tvInterestAudioAttention = Utils.castView(view, R.id.tv_interest_audio_attention, "field 'tvInterestAudioAttention'", TextView.class);
    viewInterestAudioAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.ivAudioAnim = Utils.findRequiredViewAsType(source, R.id.iv_interest_audio_anim, "field 'ivAudioAnim'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_interest_audio, "field 'flAudioPlay' and method 'onClickEvent'");
    target.flAudioPlay = Utils.castView(view, R.id.fl_interest_audio, "field 'flAudioPlay'", FrameLayout.class);
    viewInterestAudioPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tvChatDuration = Utils.findRequiredViewAsType(source, R.id.tv_chat_duration, "field 'tvChatDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tvChat' and method 'onClickEvent'");
    target.tvChat = Utils.castView(view, R.id.tv_chat, "field 'tvChat'", TextView.class);
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.llayoutChat = Utils.findRequiredViewAsType(source, R.id.llayout_chat, "field 'llayoutChat'", LinearLayout.class);
    target.pickerViewOne = Utils.findRequiredViewAsType(source, R.id.pv_tip_popup_one, "field 'pickerViewOne'", PickerView.class);
    target.pickerViewTwo = Utils.findRequiredViewAsType(source, R.id.pv_tip_popup_two, "field 'pickerViewTwo'", PickerView.class);
    target.pickerViewThree = Utils.findRequiredViewAsType(source, R.id.pv_tip_popup_three, "field 'pickerViewThree'", PickerView.class);
    target.pickerViewFour = Utils.findRequiredViewAsType(source, R.id.pv_tip_popup_four, "field 'pickerViewFour'", PickerView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_banana, "field 'tvPrice'", TextView.class);
    target.rlAkira = Utils.findRequiredViewAsType(source, R.id.rl_akira, "field 'rlAkira'", RelativeLayout.class);
    // The id prefix suggests a RelativeLayout, but castView requires a LinearLayout or a subclass
    // here. The layout must declare that type, or this line throws.
    target.llRoleNormal = Utils.findRequiredViewAsType(source, R.id.rl_role_normal, "field 'llRoleNormal'", LinearLayout.class);
    target.llNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
    target.rlDel = Utils.findRequiredViewAsType(source, R.id.rl_del, "field 'rlDel'", RelativeLayout.class);
    target.ivDelBg = Utils.findRequiredViewAsType(source, R.id.iv_del_interest_audio_bg, "field 'ivDelBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_del_interest_audio_icon, "field 'ivDelIcon' and method 'onClickEvent'");
    target.ivDelIcon = Utils.castView(view, R.id.iv_del_interest_audio_icon, "field 'ivDelIcon'", ImageView.class);
    viewDelIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tvDelNickname = Utils.findRequiredViewAsType(source, R.id.tv_del_interest_audio_nickname, "field 'tvDelNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_del_interest_audio_attention, "field 'tvDelAttention' and method 'onClickEvent'");
    target.tvDelAttention = Utils.castView(view, R.id.tv_del_interest_audio_attention, "field 'tvDelAttention'", TextView.class);
    viewDelAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // From here on, the views only need a click handler and have no activity field. Only the held
    // reference lets unbind reach them.
    view = Utils.findRequiredView(source, R.id.iv_interest_audio_close, "method 'onClickEvent'");
    viewInterestAudioClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_share, "method 'onClickEvent'");
    viewChatShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_detail, "method 'onClickEvent'");
    viewLookDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_home, "method 'onClickEvent'");
    viewBackHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_interest_audio_close, "method 'onClickEvent'");
    viewDelClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, because the first call cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point, activity code that still touches these fields gets null, so it must not
    // run after unbind.
    target.ivInterestAudioBg = null;
    target.llInterestAudioAttention = null;
    target.ivInterestAudioIcon = null;
    target.tvInterestAudioNameFun = null;
    target.tvFansNum = null;
    target.tvFocus = null;
    target.tvInterestAudioAttention = null;
    target.ivAudioAnim = null;
    target.flAudioPlay = null;
    target.tvChatDuration = null;
    target.tvChat = null;
    target.llayoutChat = null;
    target.pickerViewOne = null;
    target.pickerViewTwo = null;
    target.pickerViewThree = null;
    target.pickerViewFour = null;
    target.tvPrice = null;
    target.rlAkira = null;
    target.llRoleNormal = null;
    target.llNormal = null;
    target.rlDel = null;
    target.ivDelBg = null;
    target.ivDelIcon = null;
    target.tvDelNickname = null;
    target.tvDelAttention = null;

    // Each anonymous listener captures target. Removing the listeners means the views no longer
    // hold the activity through them.
    viewInterestAudioIcon.setOnClickListener(null);
    viewInterestAudioIcon = null;
    viewInterestAudioAttention.setOnClickListener(null);
    viewInterestAudioAttention = null;
    viewInterestAudioPlay.setOnClickListener(null);
    viewInterestAudioPlay = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewDelIcon.setOnClickListener(null);
    viewDelIcon = null;
    viewDelAttention.setOnClickListener(null);
    viewDelAttention = null;
    viewInterestAudioClose.setOnClickListener(null);
    viewInterestAudioClose = null;
    viewChatShare.setOnClickListener(null);
    viewChatShare = null;
    viewLookDetail.setOnClickListener(null);
    viewLookDetail = null;
    viewBackHome.setOnClickListener(null);
    viewBackHome = null;
    viewDelClose.setOnClickListener(null);
    viewDelClose = null;

    // Clearing target last means the guard above stops any repeated call to unbind.
    this.target = null;
  }
}
