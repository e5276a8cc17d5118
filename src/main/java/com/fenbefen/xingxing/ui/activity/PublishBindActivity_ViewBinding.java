/*
 * Connects PublishBindActivity's annotated fields and click handlers to the views under a given
 * source view. The constructor looks up the two EditTexts, the two Buttons and the back ImageView
 * by id and assigns them to the target. It also attaches debouncing click listeners that call
 * myClick, stepClick and onViewClicked. unbind reverses this by nulling the target's fields,
 * removing the three listeners and dropping the target, so it can succeed only once.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

public class PublishBindActivity_ViewBinding<T extends PublishBindActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listeners set on these views.
     */
    private View bindCodeView;
    private View bindStepView;
    private View backView;

    @UiThread
    public PublishBindActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type fails here, with the quoted field name in the
        // error message.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_bind_phone, "field 'etPhone'", EditText.class);
        target.shortCode = Utils.findRequiredViewAsType(source, R.id.et_bind_code, "field 'shortCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_bind_code, "field 'getCode' and method 'myClick'");
        target.getCode = Utils.castView(view, R.id.btn_bind_code, "field 'getCode'", Button.class);
        bindCodeView = view;
        // DebouncingOnClickListener ignores clicks that arrive too soon after one it handled, so a
        // quick double tap calls myClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bind_step, "field 'step' and method 'stepClick'");
        target.step = Utils.castView(view, R.id.btn_bind_step, "field 'step'", Button.class);
        bindStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.stepClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etPhone = null;
        target.shortCode = null;
        target.getCode = null;
        target.step = null;
        target.mBack = null;

        bindCodeView.setOnClickListener(null);
        bindCodeView = null;
        bindStepView.setOnClickListener(null);
        bindStepView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
