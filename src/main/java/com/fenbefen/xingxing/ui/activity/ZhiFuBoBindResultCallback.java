/*
 * Adapts the AuthCallback interface of ZhiFuBoBindActivity back to the activity: each map passed
 * to onAuthInfo goes unchanged to onAuthResult, on the thread that delivers it.
 */
package com.fenbefen.xingxing.ui.activity;

import java.util.Map;

final class ZhiFuBoBindResultCallback implements ZhiFuBoBindActivity.AuthCallback {
  private final ZhiFuBoBindActivity activity;

  private ZhiFuBoBindResultCallback(ZhiFuBoBindActivity activity) {
    this.activity = activity;
  }

  public static ZhiFuBoBindActivity.AuthCallback create(ZhiFuBoBindActivity activity) {
    return new ZhiFuBoBindResultCallback(activity);
  }

  @Override
  public void onAuthInfo(Map map) {
    this.activity.onAuthResult(map);
  }
}
