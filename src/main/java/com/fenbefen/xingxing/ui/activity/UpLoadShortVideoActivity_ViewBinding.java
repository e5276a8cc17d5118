package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

/**
 * Binds UpLoadShortVideoActivity's preview, upload icon, cancel text and title, and sends the back,
 * cancel and upload clicks to onViewClicked.
 */
public class UpLoadShortVideoActivity_ViewBinding<T extends UpLoadShortVideoActivity> implements Unbinder {
  protected T target;

  private View uploadShortVideoView;

  private View cancelTextView;

  private View ivBackView;

  @UiThread
  public UpLoadShortVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.loadShortVideo = Utils.findRequiredViewAsType(source, R.id.load_short_video, "field 'loadShortVideo'", ImageView.class);
    // The upload icon and the cancel text are both fields and click sources.
    // The debouncing listener drops a repeated click that arrives before the first one has
    // been handled.
    view = Utils.findRequiredView(source, R.id.upload_short_video, "field 'uploadShortVideo' and method 'onViewClicked'");
    target.uploadShortVideo = Utils.castView(view, R.id.upload_short_video, "field 'uploadShortVideo'", ImageView.class);
    uploadShortVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_text, "field 'cancelText' and method 'onViewClicked'");
    target.cancelText = Utils.castView(view, R.id.cancel_text, "field 'cancelText'", TextView.class);
    cancelTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.baseToolbarTitle = Utils.findRequiredViewAsType(source, R.id.base_toolbar_title, "field 'baseToolbarTitle'", TextView.class);
    // Back has no field; it is kept here only so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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

    target.loadShortVideo = null;
    target.uploadShortVideo = null;
    target.cancelText = null;
    target.baseToolbarTitle = null;

    // The anonymous listeners capture target, so they are cleared before the views are dropped.
    uploadShortVideoView.setOnClickListener(null);
    uploadShortVideoView = null;
    cancelTextView.setOnClickListener(null);
    cancelTextView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
