package com.fenbefen.xingxing.ui.widget.record;

import android.content.Context;

/**
 * Width of the bar that stands for a voice message: longer recordings get wider bars, from 60dp
 * for a second or less up to 200dp at 60 seconds and over.
 */
public class RecordWidthUtils {

    private static final int MIN_WIDTH_DP = 60;
    private static final int MAX_WIDTH_DP = 200;
    private static final int MAX_SECONDS = 60;

    /** The bar width in pixels for a recording of the given seconds. */
    public static int getVoiceWidth(Context context, int seconds) {
        int clamped = Math.max(1, Math.min(MAX_SECONDS, seconds));
        float dp = MIN_WIDTH_DP + (MAX_WIDTH_DP - MIN_WIDTH_DP) * (clamped - 1) / (float) (MAX_SECONDS - 1);
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
