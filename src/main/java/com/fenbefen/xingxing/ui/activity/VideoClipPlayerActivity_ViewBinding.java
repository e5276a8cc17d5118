/*
 * ButterKnife binding for VideoClipPlayerActivity: fills mPlayerView from the source view by id
 * with a type check and clears it on unbind.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

import org.wysaid.view.VideoPlayerGLSurfaceView;

public class VideoClipPlayerActivity_ViewBinding<T extends VideoClipPlayerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoClipPlayerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.videoGLSurfaceView, "field 'mPlayerView'", VideoPlayerGLSurfaceView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPlayerView = null;

    this.target = null;
  }
}
