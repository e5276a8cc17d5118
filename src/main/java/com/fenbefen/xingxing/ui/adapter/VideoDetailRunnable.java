package com.fenbefen.xingxing.ui.adapter;

/**
 * Runnable that calls runDetail on the captured VideoDetailAdapter$13$2 instance.
 */
final class VideoDetailRunnable implements Runnable {
    private final VideoDetailAdapter$13$2 host;

    private VideoDetailRunnable(VideoDetailAdapter$13$2 host) {
        this.host = host;
    }

    public static Runnable create(VideoDetailAdapter$13$2 host) {
        return new VideoDetailRunnable(host);
    }

    @Override
    public void run() {
        host.runDetail();
    }
}
