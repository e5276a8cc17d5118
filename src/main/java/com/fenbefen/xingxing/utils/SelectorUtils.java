package com.fenbefen.xingxing.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds state backgrounds in code.
 */
public class SelectorUtils {

    /**
     * A background that shows pressed while pressed, selected while selected (or checked), and
     * normal otherwise.
     */
    public static Drawable createSelector(GradientDrawable pressed, GradientDrawable selected, GradientDrawable normal) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{android.R.attr.state_checked}, selected);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }
}
