/*
 * Extracts video thumbnails on a separate thread. The constructor stores the video path, output
 * directory, time range and count, and builds an extractor with the given size and handler. run
 * passes the stored values to that extractor, and cancel asks it to stop.
 */
package com.fenbefen.xingxing.ui.short_video;

import android.os.Handler;

public class ThumbnailExtractThread extends Thread {
    private String videoPath;
    private String outputDirPath;
    private long startPosition;
    private long endPosition;
    private float thumbnailsCount;

    private VideoThumbnailExtractor extractor;

    public ThumbnailExtractThread(int width, int height, Handler handler, String videoPath, String outputDirPath, long
            startPosition, long endPosition, float thumbnailsCount) {
        this.videoPath = videoPath;
        this.outputDirPath = outputDirPath;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.thumbnailsCount = thumbnailsCount;
        extractor = new VideoThumbnailExtractor(width, height, handler);
    }

    @Override
    public void run() {
        super.run();
        // This runs on the new thread only when start is called; calling run directly would do the
        // extraction on the caller's thread.
        extractor.extractThumbnails(videoPath, outputDirPath, startPosition, endPosition, thumbnailsCount);
    }

    public void cancel() {
        if (extractor != null) {
            extractor.stop();
        }
    }
}
