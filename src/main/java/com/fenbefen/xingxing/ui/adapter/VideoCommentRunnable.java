/*
 * Packages a VideoCommentAdapter's play-error display as a Runnable, so anything that runs
 * Runnables can trigger it later.
 */
package com.fenbefen.xingxing.ui.adapter;

/**
 * Runnable that calls showPlayError on the captured VideoCommentAdapter instance.
 */
final class VideoCommentRunnable implements Runnable {
    private final VideoCommentAdapter host;

    private VideoCommentRunnable(VideoCommentAdapter host) {
        this.host = host;
    }

    /**
     * Each call returns a new instance bound to the given adapter.
     */
    public static Runnable create(VideoCommentAdapter host) {
        return new VideoCommentRunnable(host);
    }

    @Override
    public void run() {
        host.showPlayError();
    }
}
