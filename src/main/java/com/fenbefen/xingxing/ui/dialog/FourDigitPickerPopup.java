/*
 * Bottom popup for choosing a number from 0 to 9999 with four wheel pickers, one per decimal digit
 * from thousands down to ones. Each picker offers the strings "0" to "9", and its select callback
 * parses the chosen string into the matching digit field. setNumber splits a number into those
 * fields and moves the wheels, while getNumber rebuilds the number from the fields. The caller
 * wires the publish button with setPublishListener and then calls show; reading getNumber inside
 * that listener gives the digits currently chosen.
 */
package com.fenbefen.xingxing.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

public class FourDigitPickerPopup {
    private Activity activity;
    private final TipPopupWindow popup;
    private final TextView titleView;
    private final TextView publishView;
    private final PickerView thousandsPicker;
    private final PickerView hundredsPicker;
    private final PickerView tensPicker;
    private final PickerView onesPicker;
    /**
     * Digit fields start at 0 and change only through setNumber or a picker callback, so getNumber
     * returns 0 until one of those runs.
     */
    private int thousands;
    private int hundreds;
    private int tens;
    private int ones;

    /**
     * Index i holds String.valueOf(i), so a picker position equals the digit it shows, which
     * setNumber relies on when selecting.
     */
    private List<String> digits;

    public FourDigitPickerPopup(Activity context) {
        activity = context;
        popup = new TipPopupWindow(context);
        View contentView = View.inflate(context, R.layout.popup_tip_initiative, null);
        ImageView closeButton = (ImageView) contentView.findViewById(R.id.iv_tip_popup_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick(v);
            }
        });
        titleView = (TextView) contentView.findViewById(R.id.tv_tip_popup_title);
        publishView = (TextView) contentView.findViewById(R.id.tv_tip_popup_publish);
        thousandsPicker = (PickerView) contentView.findViewById(R.id.pv_tip_popup_one);
        hundredsPicker = (PickerView) contentView.findViewById(R.id.pv_tip_popup_two);
        tensPicker = (PickerView) contentView.findViewById(R.id.pv_tip_popup_three);
        onesPicker = (PickerView) contentView.findViewById(R.id.pv_tip_popup_four);
        digits = new ArrayList<>();
        for (int digit = 0; digit <= 9; digit++) {
            digits.add(String.valueOf(digit));
        }
        thousandsPicker.setData(digits);
        hundredsPicker.setData(digits);
        tensPicker.setData(digits);
        onesPicker.setData(digits);
        thousandsPicker.setOnSelectListener(new PickerView.OnPickerChangeListener() {
            @Override
            public void onSelect(String text) {
            }
        });
        thousandsPicker.setOnSelectListener(new PickerView.OnPickerChangeListener() {
            @Override
            public void onSelect(String text) {
                setThousands(text);
            }
        });
        hundredsPicker.setData(digits);
        hundredsPicker.setOnSelectListener(new PickerView.OnPickerChangeListener() {
            @Override
            public void onSelect(String text) {
                setHundreds(text);
            }
        });
        tensPicker.setData(digits);
        tensPicker.setOnSelectListener(new PickerView.OnPickerChangeListener() {
            @Override
            public void onSelect(String text) {
                setTens(text);
            }
        });
        onesPicker.setData(digits);
        onesPicker.setOnSelectListener(new PickerView.OnPickerChangeListener() {
            @Override
            public void onSelect(String text) {
                setOnes(text);
            }
        });
        // 0xFF0000 has a zero alpha byte, so this background is fully transparent and the look
        // comes from the inflated layout.
        popup.setBackgroundDrawable(new ColorDrawable(0xFF0000));
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setContentView(contentView);
        popup.setOutsideTouchable(false);
        popup.setAnimationStyle(R.style.PopupAnimation);
        popup.setFocusable(true);
    }

    //点击关闭弹窗
    void onCloseClick(View v) {
        popup.dismiss();
    }

    //千位数
    void setThousands(String text) {
        // With pickers fed "0" to "9", parseInt yields 0 to 9.
        thousands = Integer.parseInt(text);
    }

    //百位数
    void setHundreds(String text) {
        hundreds = Integer.parseInt(text);
    }

    //十位数
    void setTens(String text) {
        tens = Integer.parseInt(text);
    }

    //个位数
    void setOnes(String text) {
        ones = Integer.parseInt(text);
    }

    public void setNumber(String number) {
        // The input must be a decimal string from 0 to 9999 to keep each digit within 0 to 9; a
        // non-number throws NumberFormatException. Example "1234": thousands 1, hundreds
        // (1234-1000)/100 = 2, tens (1234-1000-200)/10 = 3, ones 1234 % 10 = 4.
        int intNumber = Integer.parseInt(number);
        thousands = intNumber / 1000;
        hundreds = (intNumber - thousands * 1000) / 100;
        tens = (intNumber - thousands * 1000 - hundreds * 100) / 10;
        ones = intNumber % 10;
        // Selecting by digit value works because each picker's data index equals its digit.
        thousandsPicker.setSelected(thousands);
        hundredsPicker.setSelected(hundreds);
        tensPicker.setSelected(tens);
        onesPicker.setSelected(ones);
    }

    public int getNumber() {
        // Example: wheels at 0, 5, 0, 7 give 0 + 500 + 0 + 7 = 507.
        return thousands * 1000 + hundreds * 100 + tens * 10 + ones;
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setPublishListener(View.OnClickListener listener) {
        publishView.setOnClickListener(listener);
    }

    public void show() {
        // Anchored to the activity's decor view, so the popup sits at the bottom of the whole
        // window whatever view the caller holds.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        // Guarded, so calling dismiss while already hidden does nothing.
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }
}
