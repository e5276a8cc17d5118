/*
 * Binds a HomeFragment and a JumpPageEvent at creation so that a later run() calls handleJumpPage
 * with that same event. Both references stay held until the task is dropped.
 */
package com.fenbefen.xingxing.ui.fragment;

import com.fenbefen.xingxing.event.JumpPageEvent;

final class HomeJumpPageTask implements Runnable {
  private final HomeFragment fragment;

  private final JumpPageEvent event;

  private HomeJumpPageTask(HomeFragment fragment,
      JumpPageEvent event) {
    this.fragment = fragment;
    this.event = event;
  }

  public static Runnable create(HomeFragment fragment, JumpPageEvent event) {
    return new HomeJumpPageTask(fragment, event);
  }

  @Override
  public void run() {
    fragment.handleJumpPage(event);
  }
}
