package com.fenbefen.xingxing.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.fenbefen.xingxing.R;

/**
 * Binds the age/gender badge and the like count of comment rows.
 */
public class CommentViewUtils {

    /**
     * Shows the age on a blue badge with the boy icon for gender "1", on a pink badge with the
     * girl icon for any other gender.
     */
    public static void setAgeGender(String age, String gender, TextView textView) {
        boolean male = "1".equals(gender);
        textView.setBackground(ContextCompat.getDrawable(textView.getContext(),
                male ? R.drawable.gender_blue_bg : R.drawable.gender_pink_bg));
        Drawable icon = ContextCompat.getDrawable(textView.getContext(),
                male ? R.drawable.home_find_boy : R.drawable.home_find_girl);
        // setCompoundDrawables draws nothing for a drawable without bounds.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        textView.setCompoundDrawables(icon, null, null, null);
        textView.setText(age);
    }

    public static void showAgeGender(String age, String gender, TextView textView) {
        setAgeGender(age, gender, textView);
    }

    public static void setAgeAndGender(String age, String gender, TextView textView) {
        setAgeGender(age, gender, textView);
    }

    public static void bindAgeGender(String age, String gender, TextView textView) {
        setAgeGender(age, gender, textView);
    }

    /**
     * Shows the like count (see FormatUtils.formatCount) with the liked icon when status is "1",
     * the plain icon otherwise.
     */
    public static void bindFavor(String count, String status, TextView textView, int likedRes, int normalRes) {
        Drawable icon = ContextCompat.getDrawable(textView.getContext(), "1".equals(status) ? likedRes : normalRes);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        textView.setCompoundDrawables(icon, null, null, null);
        textView.setText(FormatUtils.formatCount(count));
    }

    public static void showFavorState(String count, String status, TextView textView, int likedRes, int normalRes) {
        bindFavor(count, status, textView, likedRes, normalRes);
    }
}
