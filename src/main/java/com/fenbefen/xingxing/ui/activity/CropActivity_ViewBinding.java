/*
 * Assigns CropActivity's toolbar, crop view and save button fields from the given root view in the
 * constructor, and nulls them in unbind. The target reference is kept until then, and unbind works
 * only once.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kevin.crop.view.UCropView;
import com.fenbefen.xingxing.R;

public class CropActivity_ViewBinding<T extends CropActivity>
        implements Unbinder {
    /**
     * Set to null by unbind; a second unbind finds null and throws IllegalStateException.
     */
    protected T target;

    @UiThread
    public CropActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Fails if the id is missing or the view is of another type, naming the field in the
        // error.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'mToolBar'", Toolbar.class);
        target.mUCropView = Utils.findRequiredViewAsType(source, R.id.weixin_act_ucrop, "field 'mUCropView'", UCropView.class);
        target.mSaveFab = Utils.findRequiredViewAsType(source, R.id.crop_act_save_imb, "field 'mSaveFab'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");


        target.mToolBar = null;
        target.mUCropView = null;
        target.mSaveFab = null;

        this.target = null;
    }
}
