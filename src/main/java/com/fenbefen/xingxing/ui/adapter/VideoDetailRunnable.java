/*
 * Packages a VideoDetailAdapter's error display as a Runnable, so anything that runs Runnables can
 * trigger it later.
 */
package com.fenbefen.xingxing.ui.adapter;

/**
 * Runnable that calls showError on the captured VideoDetailAdapter instance.
 */
final class VideoDetailRunnable implements Runnable {
    private final VideoDetailAdapter host;

    private VideoDetailRunnable(VideoDetailAdapter host) {
        this.host = host;
    }

    /**
     * Each call returns a new instance bound to the given adapter.
     */
    public static Runnable create(VideoDetailAdapter host) {
        return new VideoDetailRunnable(host);
    }

    @Override
    public void run() {
        host.showError();
    }
}
