package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.DrawableCenterRadioButton;

/**
 * Binds FilterActivity's gender, age and filter rows, and sends the clicks of the ids listed in
 * onViewClicked's @OnClick to it. Those ids are written as numbers there and stay numbers here; each
 * is the value res/values/public.xml pins for the name noted beside it.
 */
public class FilterActivity_ViewBinding<T extends FilterActivity> implements Unbinder {
  protected T target;

  private View rlFilterTopicsView;

  private View rlFilterPriceView;

  private View rlFilterSkillsView;

  private View rlFilterActiveTimeView;

  private View ivFilterBackView;

  private View tvFilterSubmitView;

  private View rlFilterAddressView;

  private View rlFilterConstellationView;

  @UiThread
  public FilterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rbUnlimited = Utils.findRequiredViewAsType(source, R.id.rb_unlimited, "field 'rbUnlimited'", RadioButton.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", DrawableCenterRadioButton.class);
    target.rbWoman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rbWoman'", DrawableCenterRadioButton.class);
    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rgGender'", RadioGroup.class);
    target.ageValue = Utils.findRequiredViewAsType(source, R.id.tv_filter_rsb_age_value, "field 'ageValue'", TextView.class);
    target.ageLL = Utils.findRequiredViewAsType(source, R.id.ll_filter_rsb_age, "field 'ageLL'", LinearLayout.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_filter_constellation, "field 'tvConstellation'", TextView.class);
    // 2131755332 is R.id.rl_filter_Topics. onViewClicked has no case for it, so a click
    // on the topics row does nothing.
    view = Utils.findRequiredView(source, 2131755332, "field 'topicsRL' and method 'onViewClicked'");
    target.topicsRL = Utils.castView(view, 2131755332, "field 'topicsRL'", RelativeLayout.class);
    rlFilterTopicsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // 2131755322 is R.id.rl_filter_price: one lookup serves the field and the click.
    view = Utils.findRequiredView(source, 2131755322, "field 'priceRL' and method 'onViewClicked'");
    target.priceRL = Utils.castView(view, 2131755322, "field 'priceRL'", RelativeLayout.class);
    rlFilterPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // 2131755326 is R.id.rl_filter_skills.
    view = Utils.findRequiredView(source, 2131755326, "field 'skillsRL' and method 'onViewClicked'");
    target.skillsRL = Utils.castView(view, 2131755326, "field 'skillsRL'", RelativeLayout.class);
    rlFilterSkillsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // 2131755324 is R.id.rl_filter_active_time.
    view = Utils.findRequiredView(source, 2131755324, "field 'activeTimeRL' and method 'onViewClicked'");
    target.activeTimeRL = Utils.castView(view, 2131755324, "field 'activeTimeRL'", RelativeLayout.class);
    rlFilterActiveTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_filter_address, "field 'tvAddress'", TextView.class);
    target.tvTopics = Utils.findRequiredViewAsType(source, R.id.tv_filter_Topics, "field 'tvTopics'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_filter_price, "field 'tvPrice'", TextView.class);
    target.tvSkills = Utils.findRequiredViewAsType(source, R.id.tv_filter_skills, "field 'tvSkills'", TextView.class);
    target.tvActiveTime = Utils.findRequiredViewAsType(source, R.id.tv_filter_active_time, "field 'tvActiveTime'", TextView.class);
    // 2131755313 is R.id.iv_filter_back and 2131755314 is R.id.tv_filter_submit; neither
    // has a field on the activity.
    // The debouncing listener drops a repeated click that arrives before the first one has
    // been handled.
    view = Utils.findRequiredView(source, 2131755313, "method 'onViewClicked'");
    ivFilterBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131755314, "method 'onViewClicked'");
    tvFilterSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // 2131755328 is R.id.rl_filter_address, 2131755330 is R.id.rl_filter_constellation.
    view = Utils.findRequiredView(source, 2131755328, "method 'onViewClicked'");
    rlFilterAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131755330, "method 'onViewClicked'");
    rlFilterConstellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbUnlimited = null;
    target.rbMan = null;
    target.rbWoman = null;
    target.rgGender = null;
    target.ageValue = null;
    target.ageLL = null;
    target.tvConstellation = null;
    target.topicsRL = null;
    target.priceRL = null;
    target.skillsRL = null;
    target.activeTimeRL = null;
    target.tvAddress = null;
    target.tvTopics = null;
    target.tvPrice = null;
    target.tvSkills = null;
    target.tvActiveTime = null;

    // The anonymous listeners capture target, so they are cleared before the views are dropped.
    rlFilterTopicsView.setOnClickListener(null);
    rlFilterTopicsView = null;
    rlFilterPriceView.setOnClickListener(null);
    rlFilterPriceView = null;
    rlFilterSkillsView.setOnClickListener(null);
    rlFilterSkillsView = null;
    rlFilterActiveTimeView.setOnClickListener(null);
    rlFilterActiveTimeView = null;
    ivFilterBackView.setOnClickListener(null);
    ivFilterBackView = null;
    tvFilterSubmitView.setOnClickListener(null);
    tvFilterSubmitView = null;
    rlFilterAddressView.setOnClickListener(null);
    rlFilterAddressView = null;
    rlFilterConstellationView.setOnClickListener(null);
    rlFilterConstellationView = null;

    this.target = null;
  }
}
