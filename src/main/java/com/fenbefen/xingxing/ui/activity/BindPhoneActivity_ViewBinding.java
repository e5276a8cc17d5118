/*
 * Binds BindPhoneActivity's two input fields and two buttons. Clicks on the get-code button, the
 * next button and the back image go to myClick, stepClick and onViewClicked, each through a
 * debouncing listener. unbind nulls the activity's fields, detaches all three listeners and clears
 * target, so a second unbind throws IllegalStateException.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity>
        implements Unbinder {
    protected T target;

    /**
     * These clickable views are held here so unbind can detach their listeners. The back image has
     * no field on the activity, so this is its only reference.
     */
    private View getCodeView;
    private View stepView;
    private View backView;

    @UiThread
    public BindPhoneActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_bind_phone, "field 'etPhone'", EditText.class);
        target.shortCode = Utils.findRequiredViewAsType(source, R.id.et_bind_code, "field 'shortCode'", EditText.class);
        // One lookup serves both the field and the click method. castView then checks that the
        // view is a Button.
        getCodeView = Utils.findRequiredView(source, R.id.btn_bind_code, "field 'getCode' and method 'myClick'");
        target.getCode = Utils.castView(getCodeView, R.id.btn_bind_code, "field 'getCode'", Button.class);
        getCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        stepView = Utils.findRequiredView(source, R.id.btn_bind_step, "field 'step' and method 'stepClick'");
        target.step = Utils.castView(stepView, R.id.btn_bind_step, "field 'step'", Button.class);
        stepView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.stepClick(p0);
            }
        });
        // Looked up only to take clicks. onViewClicked takes no argument, so the view is not
        // passed on.
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etPhone = null;
        target.shortCode = null;
        target.getCode = null;
        target.step = null;

        getCodeView.setOnClickListener(null);
        getCodeView = null;
        stepView.setOnClickListener(null);
        stepView = null;
        backView.setOnClickListener(null);
        backView = null;

        // Clearing target last makes any later unbind fail the null check above.
        this.target = null;
    }
}
