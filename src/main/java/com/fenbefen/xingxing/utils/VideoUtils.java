package com.fenbefen.xingxing.utils;

import android.app.Activity;
import android.media.MediaMetadataRetriever;

import com.fenbefen.xingxing.ui.listener.StringActionListener;

import java.io.IOException;
import java.util.Locale;

/**
 * Video sizes and cutting.
 */
public class VideoUtils {

    /**
     * The video's {width, height} as it is shown, i.e. swapped for a video rotated by 90 or 270
     * degrees; 0 where the file does not tell.
     */
    public static int[] getVideoInfo(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int width = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            if (rotation == 90 || rotation == 270) {
                return new int[]{height, width};
            }
            return new int[]{width, height};
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
                // nothing is left to free
            }
        }
    }

    private static int toInt(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }

    /**
     * Cuts the part from startMs to endMs of the video into output with ffmpeg, without
     * re-encoding; the listener hears onSelected when it is written, onDeleted when it failed.
     */
    public static void trimVideo(Activity activity, String input, String output, long startMs, long endMs,
                                 StringActionListener listener) {
        String[] command = {"-y", "-ss", seconds(startMs), "-t", seconds(endMs - startMs), "-i", input,
                "-codec", "copy", output};
        new FfmpegCompressor(activity).execute(command, listener);
    }

    private static String seconds(long millis) {
        return String.format(Locale.US, "%.3f", millis / 1000.0);
    }
}
