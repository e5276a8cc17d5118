/*
 * Builds a click listener for the cover-update screen that passes each clicked view to the
 * activity's onBackClick; create is the only way to make one.
 */
package com.fenbefen.xingxing.ui.short_video;

import android.view.View;

final class CoverClickListener implements View.OnClickListener {
    private final UpdateCoverActivity activity;

    private CoverClickListener(UpdateCoverActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(UpdateCoverActivity activity) {
        return new CoverClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
