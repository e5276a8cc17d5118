/*
 * Binds the publish screen's views into a TopicPublishActivity and sends taps on seven of them to
 * its handleClickEvent method. The constructor finds each view by id in the source view, writes
 * nine of them into the activity's fields, and puts a debouncing click listener on the seven
 * clickable ones. It keeps those seven views in its own fields so that unbind can remove their
 * listeners later. unbind nulls the activity's fields, removes each listener and then drops the
 * target, so it can run only once.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

public class TopicPublishActivity_ViewBinding<T extends TopicPublishActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here only so unbind can clear its listener. The three icon views
   * held below are never written to the activity.
   */
  private View rightTvView;

  private View leftTvView;

  private View chooseTopicView;

  private View serialiseView;

  private View recordVideoView;

  private View recordVoiceView;

  private View choosePicView;

  @UiThread
  public TopicPublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException naming the field if the id is not found, so
    // a layout without one of these ids fails here instead of leaving a null field.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.topic_toolbar = Utils.findRequiredView(source, R.id.topic_toolbar, "field 'topic_toolbar'");
    target.topic_navigation_bar = Utils.findRequiredView(source, R.id.topic_navigation_bar, "field 'topic_navigation_bar'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rootRecyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The view is looked up once, cast to TextView for the field, and then given the listener, so
    // the field and the click target are the same widget.
    view = Utils.findRequiredView(source, R.id.base_toolbar_text_right, "field 'rightTv' and method 'handleClickEvent'");
    target.rightTv = Utils.castView(view, R.id.base_toolbar_text_right, "field 'rightTv'", TextView.class);
    rightTvView = view;
    // The debouncing listener ignores extra clicks that arrive before the main thread has handled
    // the first one. Every listener passes the tapped view on, so handleClickEvent can branch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClickEvent(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.base_toolbar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.base_toolbar_text_left, "field 'leftTv' and method 'handleClickEvent'");
    target.leftTv = Utils.castView(view, R.id.base_toolbar_text_left, "field 'leftTv'", TextView.class);
    leftTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_topic, "field 'tv_choose_topic' and method 'handleClickEvent'");
    target.tv_choose_topic = Utils.castView(view, R.id.tv_choose_topic, "field 'tv_choose_topic'", TextView.class);
    chooseTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_topic_serialise, "field 'tv_topic_serialise' and method 'handleClickEvent'");
    target.tv_topic_serialise = Utils.castView(view, R.id.tv_topic_serialise, "field 'tv_topic_serialise'", TextView.class);
    serialiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClickEvent(p0);
      }
    });
    // This icon and the next two only get a listener. The description mentions just the method
    // because no activity field receives them.
    view = Utils.findRequiredView(source, R.id.iv_record_video, "method 'handleClickEvent'");
    recordVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_voice, "method 'handleClickEvent'");
    recordVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_choose_pic, "method 'handleClickEvent'");
    choosePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClickEvent(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root = null;
    target.topic_toolbar = null;
    target.topic_navigation_bar = null;
    target.recyclerView = null;
    target.rightTv = null;
    target.tvTitle = null;
    target.leftTv = null;
    target.tv_choose_topic = null;
    target.tv_topic_serialise = null;

    // Each listener is removed before the view reference is dropped, so the views stop holding
    // listeners that capture the activity.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    leftTvView.setOnClickListener(null);
    leftTvView = null;
    chooseTopicView.setOnClickListener(null);
    chooseTopicView = null;
    serialiseView.setOnClickListener(null);
    serialiseView = null;
    recordVideoView.setOnClickListener(null);
    recordVideoView = null;
    recordVoiceView.setOnClickListener(null);
    recordVoiceView = null;
    choosePicView.setOnClickListener(null);
    choosePicView = null;

    // Cleared last, so a later unbind hits the IllegalStateException check above.
    this.target = null;
  }
}
