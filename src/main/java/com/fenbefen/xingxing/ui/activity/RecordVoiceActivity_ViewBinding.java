/*
 * Binds the recording popup's views from a source view into fields of a RecordVoiceActivity and
 * sends clicks on the close and switch views to the target's onClickListener. The constructor
 * looks up each required view by id and casts it, and fails if a view is missing or has the wrong
 * type. The two clickable views are also kept in this binder's own fields, so unbind can detach
 * their listeners later. unbind nulls the target's view fields, removes both click listeners and
 * clears the target, so it can run only once.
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

public class RecordVoiceActivity_ViewBinding<T extends RecordVoiceActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can clear the close view's click listener after the target's field has
     * been nulled.
     */
    private View ivCloseView;

    private View ivSwitchView;

    @UiThread
    public RecordVoiceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvPopupTime = Utils.findRequiredViewAsType(source, R.id.tv_popup_time, "field 'tvPopupTime'", TextView.class);
        target.pbPopupProgress = Utils.findRequiredViewAsType(source, R.id.pb_popup_progress, "field 'pbPopupProgress'", ProgressBar.class);
        target.ivPopupState = Utils.findRequiredViewAsType(source, R.id.iv_record_start, "field 'ivPopupState'", ImageView.class);
        // The view is fetched untyped first because it is used twice: it is cast into the field
        // and it is given the click listener.
        view = Utils.findRequiredView(source, R.id.iv_popup_close, "field 'ivClose' and method 'onClickListener'");
        target.ivClose = Utils.castView(view, R.id.iv_popup_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before doClick passes the view on.
        // The target's single shared handler tells close from switch by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        target.ivText = Utils.findRequiredViewAsType(source, R.id.iv_text, "field 'ivText'", ImageView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_switch, "field 'ivSwitch' and method 'onClickListener'");
        target.ivSwitch = Utils.castView(view, R.id.tv_switch, "field 'ivSwitch'", ImageView.class);
        ivSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        target.llFunction = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'llFunction'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvPopupTime = null;
        target.pbPopupProgress = null;
        target.ivPopupState = null;
        target.ivClose = null;
        target.ivText = null;
        target.tvLabel = null;
        target.ivSwitch = null;
        target.llFunction = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        ivSwitchView.setOnClickListener(null);
        ivSwitchView = null;

        this.target = null;
    }
}
