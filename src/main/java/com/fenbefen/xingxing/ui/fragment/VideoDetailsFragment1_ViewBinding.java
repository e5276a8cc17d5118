package com.fenbefen.xingxing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

/**
 * Sends the clicks of VideoDetailsFragment1's comment box, avatars, follow, back and report views to
 * onViewClicked. The fragment looks its other views up itself, so no field is bound here.
 */
public class VideoDetailsFragment1_ViewBinding<T extends VideoDetailsFragment1> implements Unbinder {
  protected T target;

  private View editTextMessageView;

  private View ivVideoAvatarView;

  private View ivVideoAvatar2View;

  private View tvVideoFocusView;

  private View tvVideoFocus2View;

  private View ivVideoBackView;

  private View ivVideoBack2View;

  private View ivVideoReportView;

  private View ivVideoReport2View;

  @UiThread
  public VideoDetailsFragment1_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each view is kept here only so unbind can clear its listener. The ids ending in 2
    // belong to the second user bar, which shares the handler with the first.
    // The debouncing listener drops a repeated click that arrives before the first one has
    // been handled.
    view = Utils.findRequiredView(source, R.id.editTextMessage, "method 'onViewClicked'");
    editTextMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_avatar, "method 'onViewClicked'");
    ivVideoAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_avatar2, "method 'onViewClicked'");
    ivVideoAvatar2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_focus, "method 'onViewClicked'");
    tvVideoFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_focus2, "method 'onViewClicked'");
    tvVideoFocus2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_back, "method 'onViewClicked'");
    ivVideoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_back2, "method 'onViewClicked'");
    ivVideoBack2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_report, "method 'onViewClicked'");
    ivVideoReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_report2, "method 'onViewClicked'");
    ivVideoReport2View = view;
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

    // The anonymous listeners capture target, so they are cleared before the views are dropped.
    editTextMessageView.setOnClickListener(null);
    editTextMessageView = null;
    ivVideoAvatarView.setOnClickListener(null);
    ivVideoAvatarView = null;
    ivVideoAvatar2View.setOnClickListener(null);
    ivVideoAvatar2View = null;
    tvVideoFocusView.setOnClickListener(null);
    tvVideoFocusView = null;
    tvVideoFocus2View.setOnClickListener(null);
    tvVideoFocus2View = null;
    ivVideoBackView.setOnClickListener(null);
    ivVideoBackView = null;
    ivVideoBack2View.setOnClickListener(null);
    ivVideoBack2View = null;
    ivVideoReportView.setOnClickListener(null);
    ivVideoReportView = null;
    ivVideoReport2View.setOnClickListener(null);
    ivVideoReport2View = null;

    this.target = null;
  }
}
