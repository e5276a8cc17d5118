/*
 * Turns ShareBase share callbacks into EventBus events. Each outcome posts a ThirdPartyShareEvent
 * tagged SHARE_VIDEO_CLIP with the matching ShareResult on the default bus, so subscribers can
 * tell which share ended and how.
 */
package com.fenbefen.xingxing.presenter;

import com.fenbefen.xingxing.event.ThirdPartyShareEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享短视频合成回调
 */
public class VideoClipShareHandler extends ShareBase {
    @Override
    public void onShareSuccess() {
        EventBus.getDefault().post(new ThirdPartyShareEvent(ShareFlavor.SHARE_VIDEO_CLIP, ShareResult.SHARE_SUCCESS));
    }

    @Override
    public void onShareCancel() {
        EventBus.getDefault().post(new ThirdPartyShareEvent(ShareFlavor.SHARE_VIDEO_CLIP, ShareResult.SHARE_CANCEL));
    }

    @Override
    public void onShareFail() {
        EventBus.getDefault().post(new ThirdPartyShareEvent(ShareFlavor.SHARE_VIDEO_CLIP, ShareResult.SHARE_FAIL));
    }
}
