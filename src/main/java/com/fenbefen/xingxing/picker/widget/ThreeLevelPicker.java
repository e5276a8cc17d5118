package com.fenbefen.xingxing.picker.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbefen.xingxing.picker.widget.listener.OnPickListener;
import com.fenbefen.xingxing.ui.widget.PickerView;

import java.util.ArrayList;

/**
 * A picker sheet at the bottom of the screen with linked wheels: the first wheel chooses an
 * entry, the second one of that entry's sub-entries. Confirming gives the listener the chosen
 * indexes {first, second}; cancelling gives nothing.
 */
public class ThreeLevelPicker {

    private final Activity mActivity;
    private ArrayList<String> mFirst = new ArrayList<>();
    private ArrayList<ArrayList<String>> mSecond = new ArrayList<>();
    private int mFirstIndex;
    private int mSecondIndex;
    private OnPickListener<int[]> mListener;

    public ThreeLevelPicker(Activity activity) {
        mActivity = activity;
    }

    /** The first wheel's entries and, at the same index, each entry's sub-entries. */
    public void setData(ArrayList<String> first, ArrayList<ArrayList<String>> second) {
        mFirst = first;
        mSecond = second;
    }

    public void setOnPickListener(OnPickListener<int[]> listener) {
        mListener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = mActivity.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(mActivity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button("取消", density);
        TextView confirm = button("确定", density);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(mActivity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        final PickerView firstWheel = new PickerView(mActivity);
        final PickerView secondWheel = new PickerView(mActivity);
        int wheelHeight = (int) (200 * density);
        wheels.addView(firstWheel, new LinearLayout.LayoutParams(0, wheelHeight, 1));
        wheels.addView(secondWheel, new LinearLayout.LayoutParams(0, wheelHeight, 1));
        root.addView(wheels);

        mFirstIndex = 0;
        mSecondIndex = 0;
        firstWheel.setData(mFirst);
        secondWheel.setData(subEntries(0));
        firstWheel.setOnSelectListener(new PickerView.OnPickerChangeListener() {
            @Override
            public void onSelect(String text) {
                mFirstIndex = Math.max(0, mFirst.indexOf(text));
                mSecondIndex = 0;
                secondWheel.setData(subEntries(mFirstIndex));
                secondWheel.setSelected(0);
            }
        });
        secondWheel.setOnSelectListener(new PickerView.OnPickerChangeListener() {
            @Override
            public void onSelect(String text) {
                mSecondIndex = Math.max(0, subEntries(mFirstIndex).indexOf(text));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mListener != null && !mFirst.isEmpty()) {
                    mListener.onPick(new int[]{mFirstIndex, mSecondIndex});
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private ArrayList<String> subEntries(int firstIndex) {
        return firstIndex < mSecond.size() ? mSecond.get(firstIndex) : new ArrayList<String>();
    }

    private TextView button(String text, float density) {
        TextView view = new TextView(mActivity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
