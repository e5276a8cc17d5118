// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.TimePickerView), not served by any registry.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows a date picker (when year, month or day is in the type) and a time picker (when hour,
 * minute or second is) under the custom layout; returnData() reports the date they show to the
 * OnTimeSelectListener.
 */
public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener mSelectListener;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;

    private TimePickerView(Builder builder) {
        super(builder.mContext, builder.mLayoutRes, builder.mCustomListener);
        mSelectListener = builder.mSelectListener;
        boolean[] type = builder.mType;
        Calendar date = builder.mDate != null ? builder.mDate : Calendar.getInstance();
        LinearLayout pickers = new LinearLayout(mContext);
        pickers.setOrientation(LinearLayout.VERTICAL);
        if (type[0] || type[1] || type[2]) {
            mDatePicker = new DatePicker(mContext);
            mDatePicker.setCalendarViewShown(false);
            if (builder.mStartDate != null) {
                mDatePicker.setMinDate(builder.mStartDate.getTimeInMillis());
            }
            if (builder.mEndDate != null) {
                mDatePicker.setMaxDate(builder.mEndDate.getTimeInMillis());
            }
            mDatePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                    date.get(Calendar.DAY_OF_MONTH));
            pickers.addView(mDatePicker);
        }
        if (type[3] || type[4] || type[5]) {
            mTimePicker = new TimePicker(mContext);
            mTimePicker.setIs24HourView(true);
            mTimePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
            mTimePicker.setMinute(date.get(Calendar.MINUTE));
            pickers.addView(mTimePicker);
        }
        addPicker(pickers);
    }

    /** Reports the date on the pickers; fields not in the type are 0 (time) as in the wheels. */
    public void returnData() {
        if (mSelectListener == null) {
            return;
        }
        Calendar picked = Calendar.getInstance();
        picked.clear();
        if (mDatePicker != null) {
            picked.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        }
        if (mTimePicker != null) {
            picked.set(Calendar.HOUR_OF_DAY, mTimePicker.getHour());
            picked.set(Calendar.MINUTE, mTimePicker.getMinute());
        }
        mSelectListener.onTimeSelect(picked.getTime(), mContentView);
    }

    public interface OnTimeSelectListener {

        void onTimeSelect(Date date, View v);
    }

    public static class Builder {

        private final Context mContext;
        private final OnTimeSelectListener mSelectListener;
        private int mLayoutRes;
        private CustomListener mCustomListener;
        private boolean[] mType = {true, true, true, true, true, true};
        private Calendar mDate;
        private Calendar mStartDate;
        private Calendar mEndDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            mContext = context;
            mSelectListener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener listener) {
            mLayoutRes = res;
            mCustomListener = listener;
            return this;
        }

        /** Which of year, month, day, hours, minutes, seconds are picked. */
        public Builder setType(boolean[] type) {
            mType = type;
            return this;
        }

        /** Whether unit labels sit on the centre line only; the stand-in's pickers have none. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setDate(Calendar date) {
            mDate = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            mStartDate = startDate;
            mEndDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
