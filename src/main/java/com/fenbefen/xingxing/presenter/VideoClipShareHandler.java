package com.fenbefen.xingxing.presenter;

import com.fenbefen.xingxing.event.ThirdPartyShareEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享短视频合成回调
 */
public class VideoClipShareHandler extends ShareBase {
    @Override
    public void onShareSuccess() {
        EventBus.a().d(new ThirdPartyShareEvent(ShareFlavor.SHARE_VIDEO_CLIP, ShareResult.SHARE_SUCCESS));
    }

    @Override
    public void onShareCancel() {
        EventBus.a().d(new ThirdPartyShareEvent(ShareFlavor.SHARE_VIDEO_CLIP, ShareResult.SHARE_CANCEL));
    }

    @Override
    public void onShareFail() {
        EventBus.a().d(new ThirdPartyShareEvent(ShareFlavor.SHARE_VIDEO_CLIP, ShareResult.SHARE_FAIL));
    }
}
