package com.fenbefen.xingxing.ui.activity;

/**
 * Calls onDelayedJump on the screen only when this Runnable runs, on the thread that runs it.
 */
final class RegisterBindPhoneTask implements Runnable {
  private final RegisterBindPhoneActivity callback;

  private RegisterBindPhoneTask(RegisterBindPhoneActivity callback) {
    this.callback = callback;
  }

  public static Runnable create(RegisterBindPhoneActivity callback) {
    return new RegisterBindPhoneTask(callback);
  }

  @Override
  public void run() {
    this.callback.onDelayedJump();
  }
}
