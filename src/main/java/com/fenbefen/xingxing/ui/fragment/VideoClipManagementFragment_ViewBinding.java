/*
 * Butter Knife view binding for VideoClipManagementFragment. The constructor looks up each
 * required view under source, stores it in the target's fields and wires three views to debouncing
 * click listeners. Every lookup throws if its id is missing or its view has the wrong type.
 * unbind() reverses this work, nulling the fields and detaching the listeners, and may run only
 * once.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

public class VideoClipManagementFragment_ViewBinding<T extends VideoClipManagementFragment> implements Unbinder {
  protected T target;

  /**
   * These three fields hold the views that were given click listeners, so that unbind() can detach
   * each listener and then drop the reference.
   */
  private View backButtonView;

  private View backButton2View;

  private View sendCommentView;

  /**
   * Must run on the UI thread, and source must contain every id below. Fields are filled in order,
   * so a missing id throws before any later field is set.
   */
  @UiThread
  public VideoClipManagementFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llComment = Utils.findRequiredView(source, R.id.ll_comment_click, "field 'llComment'");
    target.rl_user1 = Utils.findRequiredView(source, R.id.rl_user1, "field 'rl_user1'");
    target.iv_talkabout_avatar = Utils.findRequiredViewAsType(source, R.id.iv_talkabout_avatar, "field 'iv_talkabout_avatar'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_view_count = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'tv_view_count'", TextView.class);
    // The same view is both stored in a field and given a listener, so the lookup description
    // names the field and the handler method together.
    View view = Utils.findRequiredView(source, R.id.iv_talkabout_back, "field 'iv_talkabout_back' and method 'handleClickEvent'");
    target.iv_talkabout_back = Utils.castView(view, R.id.iv_talkabout_back, "field 'iv_talkabout_back'", ImageView.class);
    backButtonView = view;
    // The debouncing base class ignores a click that arrives while an earlier click is still being
    // debounced, so rapid taps call handleClickEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClickEvent(p0);
      }
    });
    target.rl_user2 = Utils.findRequiredView(source, R.id.rl_user2, "field 'rl_user2'");
    target.iv_talkabout_avatar2 = Utils.findRequiredViewAsType(source, R.id.iv_talkabout_avatar2, "field 'iv_talkabout_avatar2'", ImageView.class);
    target.tv_nickname2 = Utils.findRequiredViewAsType(source, R.id.tv_nickname2, "field 'tv_nickname2'", TextView.class);
    target.tv_view_count2 = Utils.findRequiredViewAsType(source, R.id.tv_view_count2, "field 'tv_view_count2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_talkabout_back2, "field 'iv_talkabout_back2' and method 'handleClickEvent'");
    target.iv_talkabout_back2 = Utils.castView(view, R.id.iv_talkabout_back2, "field 'iv_talkabout_back2'", ImageView.class);
    backButton2View = view;
    // Both back buttons share handleClickEvent, so the fragment must tell them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_send, "field 'tv_comment_send' and method 'sendCommentMessage'");
    target.tv_comment_send = Utils.castView(view, R.id.tv_comment_send, "field 'tv_comment_send'", TextView.class);
    sendCommentView = view;
    // Unlike the back buttons, sendCommentMessage takes no argument, so the clicked view is not
    // passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCommentMessage();
      }
    });
    target.et_play_comment_text = Utils.findRequiredViewAsType(source, R.id.et_play_comment_text, "field 'et_play_comment_text'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here instead of working on
    // views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.llComment = null;
    target.rl_user1 = null;
    target.iv_talkabout_avatar = null;
    target.tv_nickname = null;
    target.tv_view_count = null;
    target.iv_talkabout_back = null;
    target.rl_user2 = null;
    target.iv_talkabout_avatar2 = null;
    target.tv_nickname2 = null;
    target.tv_view_count2 = null;
    target.iv_talkabout_back2 = null;
    target.tv_comment_send = null;
    target.et_play_comment_text = null;

    // Listeners are detached before the references are dropped, so these views no longer call into
    // the fragment.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    backButton2View.setOnClickListener(null);
    backButton2View = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;

    this.target = null;
  }
}
