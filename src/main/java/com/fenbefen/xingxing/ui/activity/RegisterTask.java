package com.fenbefen.xingxing.ui.activity;

/**
 * Runs onRetryLogin later, on whichever thread executes this Runnable.
 */
final class RegisterTask implements Runnable {
  private final RegisterActivity callback;

  private RegisterTask(RegisterActivity callback) {
    this.callback = callback;
  }

  public static Runnable create(RegisterActivity callback) {
    return new RegisterTask(callback);
  }

  @Override
  public void run() {
    this.callback.onRetryLogin();
  }
}
