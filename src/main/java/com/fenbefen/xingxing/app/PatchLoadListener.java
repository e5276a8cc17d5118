/*
 * Relays each Sophix patch-load callback to the static App.handlePatchLoadStatus, passing mode,
 * code, message and patch version unchanged.
 */
package com.fenbefen.xingxing.app;

import com.taobao.sophix.listener.PatchLoadStatusListener;

/**
 * Forwards Sophix patch load results to {@link App}.
 */
final class PatchLoadListener implements PatchLoadStatusListener {
  /**
   * The listener holds no state, so one shared instance is enough.
   */
  private static final PatchLoadListener INSTANCE = new PatchLoadListener();

  private PatchLoadListener() {
  }

  public static PatchLoadStatusListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onLoad(int mode, int code, String msg, int handlePatchVersion) {
    App.handlePatchLoadStatus(mode, code, msg, handlePatchVersion);
  }
}
