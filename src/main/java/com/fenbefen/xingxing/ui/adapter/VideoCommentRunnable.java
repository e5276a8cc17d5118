package com.fenbefen.xingxing.ui.adapter;

/**
 * Runnable that calls runComment on the captured VideoCommentAdapter$5$2 instance.
 */
final class VideoCommentRunnable implements Runnable {
    private final VideoCommentAdapter$5$2 host;

    private VideoCommentRunnable(VideoCommentAdapter$5$2 host) {
        this.host = host;
    }

    public static Runnable create(VideoCommentAdapter$5$2 host) {
        return new VideoCommentRunnable(host);
    }

    @Override
    public void run() {
        host.runComment();
    }
}
