// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.view.BasePickerView), not served by any registry.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;

/**
 * A bottom dialog holding the caller's custom layout (its buttons wired by the CustomListener)
 * above the picker widget of the subclass.
 */
public class BasePickerView {

    protected final Context mContext;
    protected final LinearLayout mContentView;
    private final Dialog mDialog;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener) {
        mContext = context;
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setBackgroundColor(0xFFFFFFFF);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, mContentView, false);
            mContentView.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        }
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mContentView);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Adds the picker widget below the custom layout. */
    protected void addPicker(View picker) {
        mContentView.addView(picker, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
