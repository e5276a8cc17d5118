package com.fenbefen.xingxing.utils;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scrolling a list to an item, and the screen width of the activity last initialised.
 */
public class RecyclerScrollUtils {
    public static int screenWidth;

    /**
     * Takes the activity's screen width.
     */
    public static void init(Activity activity) {
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Brings the item to the top of the list: smoothly when smooth is set, else at once.
     */
    public static void scrollToPosition(RecyclerView recyclerView, int position, boolean smooth) {
        if (smooth) {
            recyclerView.smoothScrollToPosition(position);
        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }
}
