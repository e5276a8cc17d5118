/*
 * Forwards each event from the NIM SDK observer to App.handleCustomNotification as a
 * CustomNotification.
 */
package com.fenbefen.xingxing.app;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

/**
 * Passes received custom notifications on to {@link App}.
 */
final class CustomNotificationObserver implements Observer {
  private final App app;

  private CustomNotificationObserver(App app) {
    this.app = app;
  }

  public static Observer create(App app) {
    return new CustomNotificationObserver(app);
  }

  @Override
  public void onEvent(Object o) {
    // An event that is not a CustomNotification throws ClassCastException before App is reached.
    app.handleCustomNotification((CustomNotification) o);
  }
}
