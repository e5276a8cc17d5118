/*
 * Binds the registration screen's phone and code inputs and its two buttons into a
 * RegisterActivity. It wires the code button to myClick, the step button to stepClick and the back
 * view to onViewClicked. Each clicked view is kept in a field so unbind can detach its listener;
 * the back view has no target field and is bound only for its click. unbind clears the target's
 * four view fields, removes the three listeners and throws if called a second time.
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

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
    protected T target;

    private View getCodeView;

    private View stepView;

    private View backView;

    @UiThread
    public RegisterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etPhone'", EditText.class);
        target.shortCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'shortCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_register_code, "field 'getCode' and method 'myClick'");
        target.getCode = Utils.castView(view, R.id.btn_register_code, "field 'getCode'", Button.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register_step, "field 'step' and method 'stepClick'");
        target.step = Utils.castView(view, R.id.btn_register_step, "field 'step'", Button.class);
        stepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.stepClick(v);
            }
        });
        // The description names only the method because no field receives this view; the lookup
        // still throws if the id is absent.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise hit the already nulled view fields
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etPhone = null;
        target.shortCode = null;
        target.getCode = null;
        target.step = null;

        getCodeView.setOnClickListener(null);
        getCodeView = null;
        stepView.setOnClickListener(null);
        stepView = null;
        // Listeners are removed through the stored views because the target no longer references
        // them once its fields are nulled.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
