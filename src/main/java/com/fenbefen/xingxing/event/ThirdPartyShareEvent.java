/*
 * Pairs a ShareBase.ShareFlavor with a ShareBase.ShareResult; both can be replaced after
 * construction through setters.
 */
package com.fenbefen.xingxing.event;

import com.fenbefen.xingxing.presenter.ShareBase;

public class ThirdPartyShareEvent {
    private ShareBase.ShareResult shareResult;
    private ShareBase.ShareFlavor shareFlavor;


    /**
     * Takes the flavor first and the result second, the reverse of the field order, so callers
     * must pass the arguments in that order.
     */
    public ThirdPartyShareEvent(ShareBase.ShareFlavor shareFlavor, ShareBase.ShareResult shareResult) {
        this.shareResult = shareResult;
        this.shareFlavor = shareFlavor;
    }

    public ShareBase.ShareResult getShareResult() {
        return shareResult;
    }

    public void setShareResult(ShareBase.ShareResult shareResult) {
        this.shareResult = shareResult;
    }

    public ShareBase.ShareFlavor getShareFlavor() {
        return shareFlavor;
    }

    public void setShareFlavor(ShareBase.ShareFlavor shareFlavor) {
        this.shareFlavor = shareFlavor;
    }
}
