// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.OptionsPickerView), not served by any registry.
// Only the one-level options picker the app uses.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.List;

/**
 * Shows its options in a wheel (NumberPicker) under the custom layout; returnData() reports the
 * option on the wheel to the OnOptionsSelectListener.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener mSelectListener;
    private final NumberPicker mWheel;
    private List<T> mItems;

    private OptionsPickerView(Builder builder) {
        super(builder.mContext, builder.mLayoutRes, builder.mCustomListener);
        mSelectListener = builder.mSelectListener;
        mWheel = new NumberPicker(builder.mContext);
        mWheel.setWrapSelectorWheel(false);
        mWheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        addPicker(mWheel);
    }

    /** Sets the options; each label is getPickerViewText() of an IPickerViewData, else toString(). */
    public void setPicker(List<T> items) {
        mItems = items;
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            T item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
        }
        mWheel.setDisplayedValues(null);
        mWheel.setMinValue(0);
        mWheel.setMaxValue(Math.max(labels.length - 1, 0));
        if (labels.length > 0) {
            mWheel.setDisplayedValues(labels);
        }
        mWheel.setValue(0);
    }

    /** Reports the option on the wheel (levels 2 and 3 are always 0). */
    public void returnData() {
        if (mSelectListener != null && mItems != null && !mItems.isEmpty()) {
            mSelectListener.onOptionsSelect(mWheel.getValue(), 0, 0, mContentView);
        }
    }

    public interface OnOptionsSelectListener {

        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {

        private final Context mContext;
        private final OnOptionsSelectListener mSelectListener;
        private int mLayoutRes;
        private CustomListener mCustomListener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mContext = context;
            mSelectListener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener listener) {
            mLayoutRes = res;
            mCustomListener = listener;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
