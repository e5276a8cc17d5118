/*
 * Looks up each view of the cover-upload screen inside a source view, stores it in the matching
 * field of an UploadCoverActivity, and wires nine clickable views to the activity's single
 * onClickListener method through debouncing listeners. The constructor does every lookup at once,
 * so a layout that lacks a required id, or holds a view of the wrong type there, fails at
 * construction with an IllegalStateException naming the field. unbind reverses the work: it nulls
 * the activity's fields, detaches every listener and clears the target, and it may run only once
 * per binding.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.PercentProgressBar;
import com.fenbefen.xingxing.ui.widget.RoundCornerImageView;

public class UploadCoverActivity_ViewBinding<T extends UploadCoverActivity> implements Unbinder {
  protected T target;

  /**
   * These View fields keep this binding's own references to the clickable views, because
   * rl_pricing has no target field and unbind must still reach it to remove its listener.
   */
  private View uploadCoverView;

  private View cancelView;

  private View publishView;

  private View friendsView;

  private View wechatView;

  private View qqView;

  private View spaceView;

  private View sinaView;

  private View pricingView;

  @UiThread
  public UploadCoverActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one call; the quoted string only names the
    // field in the exception text if iv_cover is absent or not a RoundCornerImageView.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", RoundCornerImageView.class);
    // A view that is both a field and a click target is fetched once as a plain View, then cast
    // for the field, and the uncast reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_upload_cover, "field 'tvUploadCover' and method 'onClickListener'");
    target.tvUploadCover = Utils.castView(view, R.id.tv_upload_cover, "field 'tvUploadCover'", TextView.class);
    uploadCoverView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap does not call onClickListener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine views call the same method with the clicked view, so the activity has to tell
        // them apart itself, for example by id.
        target.onClickListener(p0);
      }
    });
    target.etDescript = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescript'", EditText.class);
    target.percentProgress = Utils.findRequiredViewAsType(source, R.id.percent_progress, "field 'percentProgress'", PercentProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClickListener'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onClickListener'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // tv_pricing is a field only; the clickable pricing area is the separate rl_pricing bound at
    // the end.
    target.tvPricing = Utils.findRequiredViewAsType(source, R.id.tv_pricing, "field 'tvPricing'", TextView.class);
    target.llFunction = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'llFunction'", LinearLayout.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    // The rb_ ids are cast to CheckBox, so the layout must use CheckBox or a subclass at those
    // ids.
    view = Utils.findRequiredView(source, R.id.rb_friends, "field 'rbFriends' and method 'onClickListener'");
    target.rbFriends = Utils.castView(view, R.id.rb_friends, "field 'rbFriends'", CheckBox.class);
    friendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wechat, "field 'rbWechat' and method 'onClickListener'");
    target.rbWechat = Utils.castView(view, R.id.rb_wechat, "field 'rbWechat'", CheckBox.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_qq, "field 'rbQQ' and method 'onClickListener'");
    target.rbQQ = Utils.castView(view, R.id.rb_qq, "field 'rbQQ'", CheckBox.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_space, "field 'rbSpace' and method 'onClickListener'");
    target.rbSpace = Utils.castView(view, R.id.rb_space, "field 'rbSpace'", CheckBox.class);
    spaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_sina, "field 'rbSina' and method 'onClickListener'");
    target.rbSina = Utils.castView(view, R.id.rb_sina, "field 'rbSina'", CheckBox.class);
    sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // rl_pricing is bound for its click alone, so no target field is set and pricingView is the
    // only reference this binding keeps to it.
    view = Utils.findRequiredView(source, R.id.rl_pricing, "method 'onClickListener'");
    pricingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCover = null;
    target.tvUploadCover = null;
    target.etDescript = null;
    target.percentProgress = null;
    target.tvCancel = null;
    target.tvPublish = null;
    target.tvPricing = null;
    target.llFunction = null;
    target.tvLimit = null;
    target.rbFriends = null;
    target.rbWechat = null;
    target.rbQQ = null;
    target.rbSpace = null;
    target.rbSina = null;

    // Each listener is removed before its reference is dropped, since the anonymous listener holds
    // the target and would otherwise keep it reachable from the view.
    uploadCoverView.setOnClickListener(null);
    uploadCoverView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    friendsView.setOnClickListener(null);
    friendsView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    spaceView.setOnClickListener(null);
    spaceView = null;
    sinaView.setOnClickListener(null);
    sinaView = null;
    pricingView.setOnClickListener(null);
    pricingView = null;

    // Clearing target last is what makes the guard above reject any later call.
    this.target = null;
  }
}
