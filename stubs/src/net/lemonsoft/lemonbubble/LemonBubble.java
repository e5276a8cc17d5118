// Stand-in for LemonBubble4Android (net.lemonsoft.lemonbubble.LemonBubble), not served by any registry.
// Written from the app's callers: showRight/showError/showRoundProgress/showBubbleInfo/hide.
package net.lemonsoft.lemonbubble;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows one bubble at a time: a small dark dialog with a mark and its text over an Activity (a
 * Toast over any other Context). Timed bubbles hide themselves; the progress bubble stays until
 * hide().
 */
public class LemonBubble {

    private static final int DEFAULT_DURATION = 2000;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Dialog sDialog;

    /** Shows a success bubble with the text for two seconds. */
    public static void showRight(Context context, String title) {
        showRight(context, title, DEFAULT_DURATION);
    }

    /** Shows a success bubble with the text for the given milliseconds. */
    public static void showRight(Context context, String title, int duration) {
        show(context, "✓ " + title, false, duration);
    }

    /** Shows a failure bubble with the text for the given milliseconds. */
    public static void showError(Context context, String title, int duration) {
        show(context, "✗ " + title, false, duration);
    }

    /** Shows a spinning progress bubble with the text until hide(). */
    public static void showRoundProgress(Context context, String title) {
        show(context, title, true, 0);
    }

    /** Shows the bubble described by info for the given milliseconds. */
    public static void showBubbleInfo(Context context, LemonBubbleInfo info, int duration) {
        show(context, info.mTitle, false, duration);
    }

    /** Hides the bubble on screen, if any. */
    public static void hide() {
        HANDLER.removeCallbacksAndMessages(null);
        if (sDialog != null) {
            Dialog dialog = sDialog;
            sDialog = null;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    private static void show(Context context, String text, boolean progress, int duration) {
        hide();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            Toast.makeText(context.getApplicationContext(), text,
                    duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            return;
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout bubble = new LinearLayout(context);
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setGravity(Gravity.CENTER);
        bubble.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(padding / 2f);
        bubble.setBackground(background);
        if (progress) {
            bubble.addView(new ProgressBar(context));
        }
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(0xFFFFFFFF);
        label.setGravity(Gravity.CENTER);
        bubble.addView(label);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(bubble);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        sDialog = dialog;
        dialog.show();
        if (duration > 0) {
            HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            }, duration);
        }
    }
}
