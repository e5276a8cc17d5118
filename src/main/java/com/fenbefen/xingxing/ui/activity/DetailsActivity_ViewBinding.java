/*
 * Binds views from a DetailsActivity layout into the activity's fields by resource id, and routes
 * clicks on eight of them to the activity's labelClick method. The constructor looks up each id in
 * the source hierarchy and assigns the result straight to the activity's field. Each clickable
 * view is also kept in a field here so that unbind can detach its listener later. unbind reverses
 * all of this: it nulls the activity's fields, removes the listeners and drops the target. After
 * that, any further unbind call throws.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.AutoCustomViewPager;
import com.fenbefen.xingxing.ui.widget.BounceZoomScrollView;
import com.fenbefen.xingxing.ui.widget.CustomViewPagerRefreshLayout;
import com.fenbefen.xingxing.ui.widget.VideoAnimLayout;

public class DetailsActivity_ViewBinding<T extends DetailsActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null makes a second
   * unbind call fail instead of running again.
   */
  protected T target;

  /**
   * Each of these eight fields holds a clickable view only so unbind can remove its listener. The
   * activity's own fields cannot serve for this, because rl_contact has no activity field at all.
   */
  private View viewFollow;

  private View viewFriend;

  private View viewCallTa;

  private View viewReport;

  private View viewReportHome;

  private View viewSendTip;

  private View viewClear;

  private View viewContact;

  /**
   * Runs on the main thread, with source already holding every listed id. Each lookup throws
   * IllegalStateException naming the quoted field if the id is absent. The AsType and castView
   * calls also throw if the view is not of the requested class.
   */
  @UiThread
  public DetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mineToolbar = Utils.findRequiredViewAsType(source, R.id.detail_toolbar, "field 'mineToolbar'", RelativeLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl_detail_refresh, "field 'srl'", CustomViewPagerRefreshLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.user_detail_viewpager, "field 'viewPager'", ViewPager.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_details_sex_detail, "field 'tvSex'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_details_vip_detail, "field 'tvVip'", TextView.class);
    target.tvDetailsNickName = Utils.findRequiredViewAsType(source, R.id.tv_details_nick_name, "field 'tvDetailsNickName'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_detail_content, "field 'tvContent'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_detail_fans_num, "field 'tvFansNum'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.detail_fans_tv, "field 'tvFans'", TextView.class);
    // Clickable views use a split lookup: one findRequiredView result serves both the typed field
    // and the listener. Its description names both, so a missing id reports everything that
    // depended on it.
    View view = Utils.findRequiredView(source, R.id.tv_detail_follow, "field 'tvFollow' and method 'labelClick'");
    target.tvFollow = Utils.castView(view, R.id.tv_detail_follow, "field 'tvFollow'", TextView.class);
    viewFollow = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled on the main thread, so a quick double tap reaches labelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight clickable views route to the single labelClick handler, which is passed the
        // tapped view so one method can tell the sources apart.
        target.labelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_friend, "field 'friendTV' and method 'labelClick'");
    target.friendTV = Utils.castView(view, R.id.tv_detail_friend, "field 'friendTV'", TextView.class);
    viewFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.labelClick(p0);
      }
    });
    target.currentPage = Utils.findRequiredViewAsType(source, R.id.detail_current_page, "field 'currentPage'", TextView.class);
    target.totalPage = Utils.findRequiredViewAsType(source, R.id.detail_total_page, "field 'totalPage'", TextView.class);
    target.globalLl = Utils.findRequiredViewAsType(source, R.id.ll_global_layout, "field 'globalLl'", LinearLayout.class);
    target.bounceScrollview = Utils.findRequiredViewAsType(source, R.id.bounceScrollview, "field 'bounceScrollview'", BounceZoomScrollView.class);
    target.rgSort = Utils.findRequiredViewAsType(source, R.id.rg_sort, "field 'rgSort'", RadioGroup.class);
    target.rbInfo = Utils.findRequiredViewAsType(source, R.id.rb_info, "field 'rbInfo'", RadioButton.class);
    target.rbTopic = Utils.findRequiredViewAsType(source, R.id.rb_topic, "field 'rbTopic'", RadioButton.class);
    target.rbVc = Utils.findRequiredViewAsType(source, R.id.rb_vc, "field 'rbVc'", RadioButton.class);
    target.rbVideo = Utils.findRequiredViewAsType(source, R.id.rb_video, "field 'rbVideo'", RadioButton.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_detail_contacts, "field 'vp'", AutoCustomViewPager.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_detail_tag, "field 'tvTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_call_ta, "field 'callRL' and method 'labelClick'");
    target.callRL = Utils.castView(view, R.id.rl_call_ta, "field 'callRL'", RelativeLayout.class);
    viewCallTa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.labelClick(p0);
      }
    });
    target.backIV = Utils.findRequiredViewAsType(source, R.id.iv_detail_back, "field 'backIV'", ImageView.class);
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.iv_back_home, "field 'backIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_detail_report, "field 'ivReportOrEditor' and method 'labelClick'");
    // castView throws here if the view under this id is not an ImageButton, even though the click
    // handler only needs a plain View.
    target.ivReportOrEditor = Utils.castView(view, R.id.iv_detail_report, "field 'ivReportOrEditor'", ImageButton.class);
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.labelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_detail_report_home, "field 'reportOrEditorIV' and method 'labelClick'");
    target.reportOrEditorIV = Utils.castView(view, R.id.iv_detail_report_home, "field 'reportOrEditorIV'", ImageButton.class);
    viewReportHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.labelClick(p0);
      }
    });
    target.sendTipSV = Utils.findRequiredViewAsType(source, R.id.detail_send_view, "field 'sendTipSV'", VideoAnimLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_detail_send_tip, "field 'sendTipIV' and method 'labelClick'");
    target.sendTipIV = Utils.castView(view, R.id.iv_detail_send_tip, "field 'sendTipIV'", ImageView.class);
    viewSendTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.labelClick(p0);
      }
    });
    target.mEt = Utils.findRequiredViewAsType(source, R.id.et, "field 'mEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear, "field 'mClear' and method 'labelClick'");
    target.mClear = Utils.castView(view, R.id.clear, "field 'mClear'", ImageView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.labelClick(p0);
      }
    });
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
    target.pointTV = Utils.findRequiredViewAsType(source, R.id.tv_detail_point_divide, "field 'pointTV'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvCallText = Utils.findRequiredViewAsType(source, R.id.tv_call_text, "field 'tvCallText'", TextView.class);
    // rl_contact is bound for clicks only and no activity field receives it. unbind therefore has
    // only its listener and viewContact to clear.
    view = Utils.findRequiredView(source, R.id.rl_contact, "method 'labelClick'");
    viewContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second call fails fast here, before the listener fields are touched; by then they would be
    // null and throw a NullPointerException instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the activity's references into the view hierarchy it was
    // bound from.
    target.mineToolbar = null;
    target.srl = null;
    target.viewPager = null;
    target.tvSex = null;
    target.tvVip = null;
    target.tvDetailsNickName = null;
    target.tvNickName = null;
    target.tvContent = null;
    target.tvFansNum = null;
    target.tvFans = null;
    target.tvFollow = null;
    target.friendTV = null;
    target.currentPage = null;
    target.totalPage = null;
    target.globalLl = null;
    target.bounceScrollview = null;
    target.rgSort = null;
    target.rbInfo = null;
    target.rbTopic = null;
    target.rbVc = null;
    target.rbVideo = null;
    target.vp = null;
    target.tvTag = null;
    target.callRL = null;
    target.backIV = null;
    target.backIcon = null;
    target.ivReportOrEditor = null;
    target.reportOrEditorIV = null;
    target.sendTipSV = null;
    target.sendTipIV = null;
    target.mEt = null;
    target.mClear = null;
    target.mRl = null;
    target.pointTV = null;
    target.llBottom = null;
    target.tvCallText = null;

    // Each anonymous listener captures target, so leaving the listeners attached would keep the
    // activity reachable from its views.
    viewFollow.setOnClickListener(null);
    viewFollow = null;
    viewFriend.setOnClickListener(null);
    viewFriend = null;
    viewCallTa.setOnClickListener(null);
    viewCallTa = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
    viewReportHome.setOnClickListener(null);
    viewReportHome = null;
    viewSendTip.setOnClickListener(null);
    viewSendTip = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewContact.setOnClickListener(null);
    viewContact = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
