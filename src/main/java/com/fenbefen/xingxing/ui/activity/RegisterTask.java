package com.fenbefen.xingxing.ui.activity;

/**
 * Runs handleCallback later, on whichever thread executes this Runnable.
 */
final class RegisterTask implements Runnable {
  private final RegisterActivity$7 callback;

  private RegisterTask(RegisterActivity$7 callback) {
    this.callback = callback;
  }

  public static Runnable create(RegisterActivity$7 callback) {
    return new RegisterTask(callback);
  }

  @Override
  public void run() {
    this.callback.handleCallback();
  }
}
