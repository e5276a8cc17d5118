/*
 * Binds VoiceApplyActivity's fields and click handling to views in a source view. The back icon,
 * commit button, record area and upload area each get a debounced listener that passes the clicked
 * view to target.onViewClicked, so that method must tell them apart by id. The clickable views are
 * kept in fields so that unbind can remove their listeners after nulling the target's fields.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.RoundCornerImageView;

public class VoiceApplyActivity_ViewBinding<T extends VoiceApplyActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can detach the listeners. The listeners capture target, so leaving
   * them in place would keep the activity reachable from its views.
   */
  private View backClickView;
  private View commitClickView;
  private View recordClickView;
  private View uploadClickView;

  @UiThread
  public VoiceApplyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back icon is both a field and a click source, so the view is fetched once untyped for
    // the listener and then cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'toolbar' and method 'onViewClicked'");
    target.toolbar = Utils.castView(view, R.id.iv_back, "field 'toolbar'", ImageView.class);
    backClickView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so fast
    // repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.base_toolbar_title = Utils.findRequiredViewAsType(source, R.id.base_toolbar_title, "field 'base_toolbar_title'", TextView.class);
    target.voiceRecyclerView = Utils.findRequiredViewAsType(source, R.id.voice_recyclerView, "field 'voiceRecyclerView'", RecyclerView.class);
    target.applyOverIv = Utils.findRequiredViewAsType(source, R.id.apply_over_iv, "field 'applyOverIv'", RoundCornerImageView.class);
    target.applyOverText = Utils.findRequiredViewAsType(source, R.id.apply_over_text, "field 'applyOverText'", TextView.class);
    target.editApplyChannel = Utils.findRequiredViewAsType(source, R.id.edit_apply_channel, "field 'editApplyChannel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.apply_but_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.apply_but_commit, "field 'btnCommit'", Button.class);
    commitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The record and upload areas have no field on the target; only the view is kept, for its
    // listener.
    view = Utils.findRequiredView(source, R.id.record_skil_rlt, "method 'onViewClicked'");
    recordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_upload, "method 'onViewClicked'");
    uploadClickView = view;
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
    // Throws on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.base_toolbar_title = null;
    target.voiceRecyclerView = null;
    target.applyOverIv = null;
    target.applyOverText = null;
    target.editApplyChannel = null;
    target.btnCommit = null;

    // Listeners are removed before the references are dropped; after this the views no longer hold
    // the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    commitClickView.setOnClickListener(null);
    commitClickView = null;
    recordClickView.setOnClickListener(null);
    recordClickView = null;
    uploadClickView.setOnClickListener(null);
    uploadClickView = null;

    this.target = null;
  }
}
