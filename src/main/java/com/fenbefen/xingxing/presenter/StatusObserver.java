/*
 * Adapts NetEase IM online-status events into calls to MainPresenter.onStatusChanged.
 */
package com.fenbefen.xingxing.presenter;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

final class StatusObserver implements Observer {
    private final MainPresenter presenter;

    private StatusObserver(MainPresenter presenter) {
        this.presenter = presenter;
    }
    /**
     * The constructor is private, so create is the only way to build one.
     */
    public static Observer create(MainPresenter presenter) {
        return new StatusObserver(presenter);
    }
    @Override
    public void onEvent(Object o) {
        // Each event is cast to StatusCode; the cast holds because MainPresenter registers this
        // observer only for online status.
        presenter.onStatusChanged((StatusCode) o);
    }
}
