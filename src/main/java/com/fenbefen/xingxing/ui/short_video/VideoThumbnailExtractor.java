package com.fenbefen.xingxing.ui.short_video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes evenly spaced frames of a video as thumbnails of the given size, saves each as a JPEG in
 * the output directory and sends it to the handler as message what 0 with a {@link VideoEditInfo}
 * (path, time in ms, width). A fractional count ends with a thumbnail of that fraction's width.
 */
public class VideoThumbnailExtractor {

    private static final int MSG_THUMBNAIL = 0;

    private final int mWidth;
    private final int mHeight;
    private final Handler mHandler;
    private volatile boolean mStopped;

    public VideoThumbnailExtractor(int width, int height, Handler handler) {
        mWidth = width;
        mHeight = height;
        mHandler = handler;
    }

    /** Extracts on the calling thread; returns early once {@link #stop()} is called. */
    public void extractThumbnails(String videoPath, String outputDir, long startMs, long endMs, float count) {
        if (count <= 0) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            int total = (int) Math.ceil(count);
            float interval = (endMs - startMs) / count;
            for (int i = 0; i < total && !mStopped; i++) {
                long timeMs = startMs + (long) (i * interval);
                float part = Math.min(1f, count - i);
                int width = Math.max(1, (int) (mWidth * part));
                Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    continue;
                }
                Bitmap scaled = Bitmap.createScaledBitmap(frame, mWidth, mHeight, true);
                Bitmap thumb = width < mWidth ? Bitmap.createBitmap(scaled, 0, 0, width, mHeight) : scaled;
                File file = new File(outputDir, "thumb_" + timeMs + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                try {
                    thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } finally {
                    out.close();
                }
                VideoEditInfo info = new VideoEditInfo();
                info.path = file.getAbsolutePath();
                info.time = timeMs;
                info.width = width;
                if (!mStopped) {
                    mHandler.sendMessage(Message.obtain(mHandler, MSG_THUMBNAIL, info));
                }
            }
        } catch (IOException | RuntimeException e) {
            // An unreadable video or a full disk ends extraction with the thumbnails sent so far.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
    }

    public void stop() {
        mStopped = true;
    }
}
