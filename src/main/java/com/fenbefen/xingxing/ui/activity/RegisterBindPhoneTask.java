package com.fenbefen.xingxing.ui.activity;

/**
 * Calls handleCallback on the callback only when this Runnable runs, on the thread that runs it.
 */
final class RegisterBindPhoneTask implements Runnable {
  private final RegisterBindPhoneActivity$7 callback;

  private RegisterBindPhoneTask(RegisterBindPhoneActivity$7 callback) {
    this.callback = callback;
  }

  public static Runnable create(RegisterBindPhoneActivity$7 callback) {
    return new RegisterBindPhoneTask(callback);
  }

  @Override
  public void run() {
    this.callback.handleCallback();
  }
}
