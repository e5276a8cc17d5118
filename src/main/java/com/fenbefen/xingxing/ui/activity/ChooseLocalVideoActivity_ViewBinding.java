/*
 * Connects ChooseLocalVideoActivity's bound view fields to the views under a given layout root,
 * and clears them again. The constructor looks up each id in source and writes the typed view into
 * the target's package-visible field. A missing view or a wrong type makes ButterKnife's Utils
 * throw, naming the field from its description string. unbind nulls the same fields and the stored
 * target.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.ChooseLocalVideoAutoScrollView;
import com.fenbefen.xingxing.ui.widget.ChooseLocalVideoRecyclerView;

public class ChooseLocalVideoActivity_ViewBinding<T extends ChooseLocalVideoActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread. coverIV is bound with findRequiredView as a plain View, without the
   * type check the other fields get.
   */
  @UiThread
  public ChooseLocalVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mIvNotDataIcon = Utils.findRequiredViewAsType(source, R.id.iv_not_data_icon, "field 'mIvNotDataIcon'", ImageView.class);
    target.mTvNotDataIcon = Utils.findRequiredViewAsType(source, R.id.tv_not_data_tip, "field 'mTvNotDataIcon'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ChooseLocalVideoAutoScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.choose_rv, "field 'mRecyclerView'", ChooseLocalVideoRecyclerView.class);
    target.baseToolbarTitle = Utils.findRequiredViewAsType(source, R.id.base_toolbar_title, "field 'baseToolbarTitle'", TextView.class);
    target.skipTV = Utils.findRequiredViewAsType(source, R.id.cancel_text, "field 'skipTV'", TextView.class);
    target.backIV = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backIV'", ImageView.class);
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.choose_preview, "field 'mPreview'", VideoView.class);
    target.videoRL = Utils.findRequiredViewAsType(source, R.id.video_play_rl, "field 'videoRL'", RelativeLayout.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mRlBottom'", RelativeLayout.class);
    target.coverIV = Utils.findRequiredView(source, R.id.cover_iv, "field 'coverIV'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the state flag: null means the bindings were already cleared, so a second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlEmpty = null;
    target.mIvNotDataIcon = null;
    target.mTvNotDataIcon = null;
    target.mScrollView = null;
    target.mRecyclerView = null;
    target.baseToolbarTitle = null;
    target.skipTV = null;
    target.backIV = null;
    target.mPreview = null;
    target.videoRL = null;
    target.mRlBottom = null;
    target.coverIV = null;

    // Dropping the reference releases the activity from this binding and marks the binding as
    // used.
    this.target = null;
  }
}
