/*
 * ButterKnife binding that looks up the VideoPlayerGLSurfaceView of VideoClipPlayerActivityCopy by
 * id, casts it into mPlayerView, and nulls the field on unbind.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

import org.wysaid.view.VideoPlayerGLSurfaceView;

public class VideoClipPlayerActivityCopy_ViewBinding<T extends VideoClipPlayerActivityCopy> implements Unbinder {
  protected T target;

  @UiThread
  public VideoClipPlayerActivityCopy_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or the view is not a VideoPlayerGLSurfaceView; the quoted
    // name only labels that error.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.videoGLSurfaceView, "field 'mPlayerView'", VideoPlayerGLSurfaceView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPlayerView = null;

    this.target = null;
  }
}
