/*
 * Hands each item an RxJava stream emits to onPermissionResult on RecordVoiceActivity.
 */
package com.fenbefen.xingxing.ui.activity;

import io.reactivex.functions.Consumer;

final class RecordVoicePermissionConsumer implements Consumer {
  private final RecordVoiceActivity callback;

  private RecordVoicePermissionConsumer(RecordVoiceActivity callback) {
    this.callback = callback;
  }

  public static Consumer create(RecordVoiceActivity callback) {
    return new RecordVoicePermissionConsumer(callback);
  }

  @Override
  public void accept(Object obj) throws Exception {
    // The cast throws ClassCastException if the emitted item is not a Boolean.
    this.callback.onPermissionResult((Boolean) obj);
  }
}
