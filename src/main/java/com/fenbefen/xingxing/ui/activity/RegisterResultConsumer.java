/*
 * Passes each item an RxJava stream emits, cast to Boolean, to onPhonePermission on
 * RegisterActivity.
 */
package com.fenbefen.xingxing.ui.activity;

import io.reactivex.functions.Consumer;

final class RegisterResultConsumer implements Consumer {
  private final RegisterActivity activity;

  private RegisterResultConsumer(RegisterActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(RegisterActivity activity) {
    return new RegisterResultConsumer(activity);
  }

  @Override
  public void accept(Object obj) throws Exception {
    // Anything other than a Boolean makes the cast throw ClassCastException.
    this.activity.onPhonePermission((Boolean) obj);
  }
}
