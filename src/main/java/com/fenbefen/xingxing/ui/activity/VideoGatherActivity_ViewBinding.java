package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;

/**
 * Binds VideoGatherActivity's video list, back icon, title and refresh layout. The activity wires its
 * own clicks, so nothing here sets a listener.
 */
public class VideoGatherActivity_ViewBinding<T extends VideoGatherActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoGatherActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'recyclerView'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'swipeRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
