package com.fenbefen.xingxing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

/**
 * Sends the clicks of VideoDetailsFragment's share, comment, delete, avatar, follow, gift, back,
 * report and replay views to onViewClicked. The fragment looks its other views up itself, so no
 * field is bound here.
 */
public class VideoDetailsFragment_ViewBinding<T extends VideoDetailsFragment> implements Unbinder {
  protected T target;

  private View tvShareView;

  private View editTextMessageView;

  private View tvDeleteView;

  private View ivVideoAvatarView;

  private View ivVideoAvatar2View;

  private View tvVideoFocusView;

  private View tvVideoFocus2View;

  private View commentCountView;

  private View videoGiftView;

  private View ivVideoBackView;

  private View ivVideoBack2View;

  private View shareFriendsView;

  private View ivVideoReportView;

  private View ivVideoReport2View;

  private View shareWeiXinView;

  private View replayVideoView;

  @UiThread
  public VideoDetailsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each view is kept here only so unbind can clear its listener. The ids ending in 2
    // belong to the second user bar, which shares the handler with the first.
    // The debouncing listener drops a repeated click that arrives before the first one has
    // been handled.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editTextMessage, "method 'onViewClicked'");
    editTextMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    tvDeleteView = view;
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
    view = Utils.findRequiredView(source, R.id.comment_count, "method 'onViewClicked'");
    commentCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_gift, "method 'onViewClicked'");
    videoGiftView = view;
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
    view = Utils.findRequiredView(source, R.id.share_friends, "method 'onViewClicked'");
    shareFriendsView = view;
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
    view = Utils.findRequiredView(source, R.id.share_weiXin, "method 'onViewClicked'");
    shareWeiXinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.replay_video, "method 'onViewClicked'");
    replayVideoView = view;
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
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    editTextMessageView.setOnClickListener(null);
    editTextMessageView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    ivVideoAvatarView.setOnClickListener(null);
    ivVideoAvatarView = null;
    ivVideoAvatar2View.setOnClickListener(null);
    ivVideoAvatar2View = null;
    tvVideoFocusView.setOnClickListener(null);
    tvVideoFocusView = null;
    tvVideoFocus2View.setOnClickListener(null);
    tvVideoFocus2View = null;
    commentCountView.setOnClickListener(null);
    commentCountView = null;
    videoGiftView.setOnClickListener(null);
    videoGiftView = null;
    ivVideoBackView.setOnClickListener(null);
    ivVideoBackView = null;
    ivVideoBack2View.setOnClickListener(null);
    ivVideoBack2View = null;
    shareFriendsView.setOnClickListener(null);
    shareFriendsView = null;
    ivVideoReportView.setOnClickListener(null);
    ivVideoReportView = null;
    ivVideoReport2View.setOnClickListener(null);
    ivVideoReport2View = null;
    shareWeiXinView.setOnClickListener(null);
    shareWeiXinView = null;
    replayVideoView.setOnClickListener(null);
    replayVideoView = null;

    this.target = null;
  }
}
