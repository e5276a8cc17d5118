/*
 * Receives each item an RxJava stream emits and hands it, cast to Boolean, to onPermissionResult
 * on AudioRecordActivity.
 */
package com.fenbefen.xingxing.ui.activity;

import io.reactivex.functions.Consumer;

final class AudioRecordPermissionConsumer implements Consumer {
  private final AudioRecordActivity callback;

  private AudioRecordPermissionConsumer(AudioRecordActivity callback) {
    this.callback = callback;
  }

  public static Consumer create(AudioRecordActivity callback) {
    return new AudioRecordPermissionConsumer(callback);
  }

  @Override
  public void accept(Object obj) throws Exception {
    // The cast throws ClassCastException when the stream emits anything but a Boolean.
    this.callback.onPermissionResult((Boolean) obj);
  }
}
