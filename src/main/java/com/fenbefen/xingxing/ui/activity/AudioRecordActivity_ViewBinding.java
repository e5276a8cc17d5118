/*
 * Binds the audio-record screen's views into an AudioRecordActivity and routes taps on the close
 * image to its onClickListener method. unbind reverses both steps. The constructor runs on the UI
 * thread against an inflated layout. unbind may be called only once, because the first call clears
 * target and a second call then throws.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

public class AudioRecordActivity_ViewBinding<T extends AudioRecordActivity>
        implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which uses a null value here to detect a repeat
     * call.
     */
    protected T target;

    /**
     * Kept apart from target.ivClose so that unbind can still reach the view to detach its
     * listener after the target's field is nulled.
     */
    private View closeView;

    @UiThread
    public AudioRecordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each findRequired lookup throws if source lacks the id or the view is not of the given
        // type, and the quoted name appears in that error.
        target.tvPopupTime = Utils.findRequiredViewAsType(source, R.id.tv_popup_time, "field 'tvPopupTime'", TextView
                .class);
        target.pbPopupProgress = Utils.findRequiredViewAsType(source, R.id.pb_popup_progress, "field 'pbPopupProgress'",
                ProgressBar
                        .class);
        target.ivPopupState = Utils.findRequiredViewAsType(source, R.id.iv_record_start, "field 'ivPopupState'",
                ImageView
                        .class);
        closeView = Utils.findRequiredView(source, R.id.iv_popup_close, "field 'ivClose' and method 'onClickListener'");
        target.ivClose = Utils.castView(closeView, R.id.iv_popup_close, "field 'ivClose'", ImageView.class);
        // The debouncing listener drops closely repeated taps before forwarding one to the
        // activity.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        target.ivText = Utils.findRequiredViewAsType(source, R.id.iv_text, "field 'ivText'", ImageView.class);
        target.llFunction = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'llFunction'", LinearLayout
                .class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvPopupTime = null;
        target.pbPopupProgress = null;
        target.ivPopupState = null;
        target.ivClose = null;
        target.ivText = null;
        target.llFunction = null;

        // Detaching the listener stops the view from holding the activity through the anonymous
        // listener.
        closeView.setOnClickListener(null);
        closeView = null;

        this.target = null;
    }
}
