/*
 * Carries the arguments of one requestAudioCall invocation until the RxPermissions result arrives,
 * then passes them and the granted flag to CallPresenter.handleCallPermission. Every field is
 * fixed at creation through the static factory, so each instance serves exactly one request. It
 * sits in the presenter's package because handleCallPermission is package-private.
 */
package com.fenbefen.xingxing.presenter;

import io.reactivex.functions.Consumer;

/**
 * Hands the permission request result back to {@link CallPresenter}.
 */
final class CallPermissionConsumer implements Consumer {
  private final CallPresenter presenter;
  private final String playType;
  private final CallPresenter.OnCallTaListener onCallTaListener;
  private final String userId;
  private final String number;
  private final String msg;
  private final String workId;

  private CallPermissionConsumer(CallPresenter presenter, String playType,
                                 CallPresenter.OnCallTaListener onCallTaListener, String userId,
                                 String number, String msg, String workId) {
    this.presenter = presenter;
    this.playType = playType;
    this.onCallTaListener = onCallTaListener;
    this.userId = userId;
    this.number = number;
    this.msg = msg;
    this.workId = workId;
  }

  public static Consumer create(CallPresenter presenter, String playType,
                                    CallPresenter.OnCallTaListener onCallTaListener, String userId, String
                                      number, String msg, String workId) {
    return new CallPermissionConsumer(presenter, playType, onCallTaListener, userId, number, msg, workId);
  }

  @Override
  public void accept(Object o) throws Exception {
    // The emitted item is cast to Boolean; handleCallPermission unboxes it in its first test, so a
    // null item would throw NullPointerException there.
    presenter.handleCallPermission(playType, onCallTaListener, userId, number, msg, workId, (Boolean) o);
  }
}
