/*
 * Finds the views of the clip-upload screen in a source view, assigns them to an
 * UploadVideoClipActivity's fields, and sends clicks from nine of them to the activity's
 * onClickListener through debouncing listeners. All binding happens in the constructor, so a
 * required id missing from the layout, or bound to the wrong view type, throws there with the
 * field named in the message. unbind undoes it in one pass: the activity's thirteen fields are
 * nulled, the nine listeners removed and the binding cleared, so a second unbind throws.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.RoundCornerImageView;

public class UploadVideoClipActivity_ViewBinding<T extends UploadVideoClipActivity> implements Unbinder {
  protected T target;

  /**
   * These nine references duplicate the target fields of the clickable views so unbind can remove
   * listeners without relying on the activity's fields.
   */
  private View coverView;

  private View uploadCoverView;

  private View cancelView;

  private View publishView;

  private View friendsView;

  private View wechatView;

  private View qqView;

  private View spaceView;

  private View sinaView;

  @UiThread
  public UploadVideoClipActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Here iv_cover is both a field and a click target, so it is fetched as a plain View first and
    // cast afterward.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'mIvCover' and method 'onClickListener'");
    target.mIvCover = Utils.castView(view, R.id.iv_cover, "field 'mIvCover'", RoundCornerImageView.class);
    coverView = view;
    // Each click target gets its own debouncing listener, yet all of them call the same activity
    // method with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload_cover, "field 'mTvUploadCover' and method 'onClickListener'");
    target.mTvUploadCover = Utils.castView(view, R.id.tv_upload_cover, "field 'mTvUploadCover'", TextView.class);
    uploadCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // et_description has no click binding, so it is looked up and cast to EditText in a single
    // call.
    target.mEdtDescript = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'mEdtDescript'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClickListener'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish' and method 'onClickListener'");
    target.mTvPublish = Utils.castView(view, R.id.tv_publish, "field 'mTvPublish'", TextView.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.mLlFunction = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'mLlFunction'", LinearLayout.class);
    target.mTvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'mTvLimit'", TextView.class);
    // The rb_ ids are cast to CheckBox; a different widget at any of them fails the cast with the
    // field name in the message.
    view = Utils.findRequiredView(source, R.id.rb_friends, "field 'mRbFriends' and method 'onClickListener'");
    target.mRbFriends = Utils.castView(view, R.id.rb_friends, "field 'mRbFriends'", CheckBox.class);
    friendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wechat, "field 'mRbWechat' and method 'onClickListener'");
    target.mRbWechat = Utils.castView(view, R.id.rb_wechat, "field 'mRbWechat'", CheckBox.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_qq, "field 'mRbQQ' and method 'onClickListener'");
    target.mRbQQ = Utils.castView(view, R.id.rb_qq, "field 'mRbQQ'", CheckBox.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_space, "field 'mRbSpace' and method 'onClickListener'");
    target.mRbSpace = Utils.castView(view, R.id.rb_space, "field 'mRbSpace'", CheckBox.class);
    spaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_sina, "field 'mRbSina' and method 'onClickListener'");
    target.mRbSina = Utils.castView(view, R.id.rb_sina, "field 'mRbSina'", CheckBox.class);
    sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // label_rv must be the support-library RecyclerView imported here, or the cast fails.
    target.mLabelRV = Utils.findRequiredViewAsType(source, R.id.label_rv, "field 'mLabelRV'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The null check makes unbind callable once; after the last line below clears target, another
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling all thirteen fields lets the views be released while the activity object itself is
    // still referenced.
    target.mIvCover = null;
    target.mTvUploadCover = null;
    target.mEdtDescript = null;
    target.mTvCancel = null;
    target.mTvPublish = null;
    target.mLlFunction = null;
    target.mTvLimit = null;
    target.mRbFriends = null;
    target.mRbWechat = null;
    target.mRbQQ = null;
    target.mRbSpace = null;
    target.mRbSina = null;
    target.mLabelRV = null;

    // Listeners are cleared before the references are dropped, because each anonymous listener
    // holds the target and would keep it reachable from its view.
    coverView.setOnClickListener(null);
    coverView = null;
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

    // Cleared last so the guard at the top rejects any later unbind.
    this.target = null;
  }
}
