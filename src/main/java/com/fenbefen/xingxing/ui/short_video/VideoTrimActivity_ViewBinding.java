/*
 * Butter Knife binding that looks up the activity's eight annotated views by ID in the inflated
 * layout and assigns them to its fields; unbind sets those fields back to null.
 */
package com.fenbefen.xingxing.ui.short_video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

public class VideoTrimActivity_ViewBinding<T extends VideoTrimActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoTrimActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.skipTV = Utils.findRequiredViewAsType(source, R.id.iv_trim_skip, "field 'skipTV'", TextView.class);
    target.backIV = Utils.findRequiredViewAsType(source, R.id.iv_trim_back, "field 'backIV'", ImageView.class);
    target.seekBarLayout = Utils.findRequiredViewAsType(source, R.id.id_seekBarLayout, "field 'seekBarLayout'", LinearLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.uVideoView, "field 'mVideoView'", VideoView.class);
    target.mVCover = Utils.findRequiredView(source, R.id.cover_iv, "field 'mVCover'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.trim_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.positionIcon = Utils.findRequiredViewAsType(source, R.id.positionIcon, "field 'positionIcon'", ImageView.class);
    target.durationTV = Utils.findRequiredViewAsType(source, R.id.trim_duration, "field 'durationTV'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.skipTV = null;
    target.backIV = null;
    target.seekBarLayout = null;
    target.mVideoView = null;
    target.mVCover = null;
    target.mRecyclerView = null;
    target.positionIcon = null;
    target.durationTV = null;

    this.target = null;
  }
}
