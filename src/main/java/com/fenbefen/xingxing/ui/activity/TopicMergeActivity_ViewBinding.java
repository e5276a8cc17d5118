package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;

/**
 * Binds TopicMergeActivity's title bar, refresh layout and topic list. The join and back icons are
 * fields as well as click sources for onClick.
 */
public class TopicMergeActivity_ViewBinding<T extends TopicMergeActivity> implements Unbinder {
  protected T target;

  private View ivJoinTopicView;

  private View ivBackView;

  @UiThread
  public TopicMergeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", CustomRefreshLayout.class);
    target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rvTopic'", RecyclerView.class);
    // The join icon is both a field and a click source, so one lookup feeds the cast, the
    // stored reference and the listener.
    // The debouncing listener drops a repeated click that arrives before the first one has
    // been handled.
    view = Utils.findRequiredView(source, R.id.iv_join_topic, "field 'ivJoinTopic' and method 'onClick'");
    target.ivJoinTopic = Utils.castView(view, R.id.iv_join_topic, "field 'ivJoinTopic'", ImageView.class);
    ivJoinTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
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

    target.rlTitle = null;
    target.srlRefresh = null;
    target.rvTopic = null;
    target.ivJoinTopic = null;
    target.tvTitle = null;
    target.ivBack = null;

    // The anonymous listeners capture target, so they are cleared before the views are dropped.
    ivJoinTopicView.setOnClickListener(null);
    ivJoinTopicView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
