/*
 * Reports the outcome of a share made under the GRAY_SHARE flavor to EventBus subscribers.
 */
package com.fenbefen.xingxing.presenter;

import com.fenbefen.xingxing.event.ThirdPartyShareEvent;

public class GraySharePresenter extends ShareBase {
    @Override
    public void onShareSuccess() {
        // Each callback posts a new ThirdPartyShareEvent tagged GRAY_SHARE on the default
        // EventBus, so subscribers can tell these results apart from the NONE-tagged events of
        // NormalSharePresenter.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ThirdPartyShareEvent(ShareFlavor.GRAY_SHARE, ShareResult.SHARE_SUCCESS));
    }

    @Override
    public void onShareCancel() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ThirdPartyShareEvent(ShareFlavor.GRAY_SHARE, ShareResult.SHARE_CANCEL));
    }

    @Override
    public void onShareFail() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ThirdPartyShareEvent(ShareFlavor.GRAY_SHARE, ShareResult.SHARE_FAIL));
    }
}
