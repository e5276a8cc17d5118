/*
 * Connects VideoRecordActivity's annotated fields and its onClick method to views in the inflated
 * layout. The constructor looks up each required view by id and stores it in the target's fields.
 * It routes clicks on the switch-camera, close and upload views to target.onClick through
 * debouncing listeners, and keeps those three views so their listeners can be removed later.
 * unbind reverses all of this and can run only once.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

import org.wysaid.view.CameraRecordGLSurfaceView;

public class VideoRecordActivity_ViewBinding<T extends VideoRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener; the upload view has no field on the
   * activity.
   */
  private View switchCameraView;

  private View closeRecordingView;

  private View uploadView;

  /**
   * Runs on the UI thread; a missing or mistyped view stops binding here with an exception whose
   * message names the field or method.
   */
  @UiThread
  public VideoRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.myGLSurfaceView, "field 'mCameraView'", CameraRecordGLSurfaceView.class);
    View view = Utils.findRequiredView(source, R.id.iv_switch_camera, "field 'iv_switch_camera' and method 'onClick'");
    target.iv_switch_camera = Utils.castView(view, R.id.iv_switch_camera, "field 'iv_switch_camera'", ImageView.class);
    switchCameraView = view;
    // The debouncing listener drops repeat clicks that arrive too close together, then passes the
    // click on to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_recording, "field 'iv_close_recording' and method 'onClick'");
    target.iv_close_recording = Utils.castView(view, R.id.iv_close_recording, "field 'iv_close_recording'", ImageView.class);
    closeRecordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_text = Utils.findRequiredViewAsType(source, R.id.iv_text, "field 'iv_text'", ImageView.class);
    target.iv_record = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'iv_record'", ImageView.class);
    target.pb_recording = Utils.findRequiredViewAsType(source, R.id.pb_recording, "field 'pb_recording'", ProgressBar.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
    target.llFunction = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'llFunction'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_recorder_upload, "method 'onClick'");
    uploadView = view;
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
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCameraView = null;
    target.iv_switch_camera = null;
    target.iv_close_recording = null;
    target.iv_text = null;
    target.iv_record = null;
    target.pb_recording = null;
    target.timer = null;
    target.llFunction = null;

    // Removing the listeners drops the references to the target that the inner listener classes
    // hold.
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
    closeRecordingView.setOnClickListener(null);
    closeRecordingView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;

    this.target = null;
  }
}
