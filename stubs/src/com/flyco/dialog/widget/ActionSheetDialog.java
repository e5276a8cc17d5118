// Stand-in for FlycoDialog (com.flyco.dialog.widget.ActionSheetDialog), not served by any registry.
// Written from the app's callers: the items, a title, a cancel button and the setters they call.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

/**
 * A bottom sheet listing its items above a cancel button. A tap on an item goes to the
 * OnOperItemClickL (the caller dismisses); cancel dismisses.
 */
public class ActionSheetDialog extends Dialog {

    private final String[] mItems;
    private final TextView mTitle;
    private final ListView mListView;
    private final TextView mCancel;
    private final GradientDrawable mListBackground = new GradientDrawable();
    private final GradientDrawable mCancelBackground = new GradientDrawable();
    private OnOperItemClickL mOnOperItemClickL;
    private int mItemTextColor = 0xFF303030;
    private float mItemTextSize = 17;
    private float mItemHeight = 48;

    /** animateView (may be null) is the view the real sheet animates from; unused here. */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        mItems = items;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int margin = dp(10);
        root.setPadding(margin, margin, margin, margin);

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        mListBackground.setColor(0xFFFFFFFF);
        mListBackground.setCornerRadius(dp(5));
        sheet.setBackground(mListBackground);

        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setText("提示");
        mTitle.setTextColor(0xFF8F8F8F);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
        sheet.addView(mTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        mListView = new ListView(context);
        mListView.setAdapter(new ItemAdapter());
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnOperItemClickL != null) {
                    mOnOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        sheet.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(sheet);

        mCancel = new TextView(context);
        mCancel.setGravity(Gravity.CENTER);
        mCancel.setText("取消");
        mCancel.setTextColor(0xFF44A2FF);
        mCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
        mCancelBackground.setColor(0xFFFFFFFF);
        mCancelBackground.setCornerRadius(dp(5));
        mCancel.setBackground(mCancelBackground);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        cancelParams.topMargin = margin;
        root.addView(mCancel, cancelParams);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public ActionSheetDialog title(String title) {
        mTitle.setText(title);
        return this;
    }

    public ActionSheetDialog isTitleShow(boolean show) {
        mTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public ActionSheetDialog titleHeight(float dp) {
        mTitle.getLayoutParams().height = dp(dp);
        mTitle.requestLayout();
        return this;
    }

    public ActionSheetDialog titleTextSize_SP(float sp) {
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public ActionSheetDialog lvBgColor(int color) {
        mListBackground.setColor(color);
        return this;
    }

    public ActionSheetDialog cornerRadius(float dp) {
        mListBackground.setCornerRadius(dp(dp));
        mCancelBackground.setCornerRadius(dp(dp));
        return this;
    }

    public ActionSheetDialog itemTextColor(int color) {
        mItemTextColor = color;
        ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
        return this;
    }

    public ActionSheetDialog itemTextSize(float sp) {
        mItemTextSize = sp;
        ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
        return this;
    }

    public ActionSheetDialog itemHeight(float dp) {
        mItemHeight = dp;
        ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
        return this;
    }

    public ActionSheetDialog cancelTextColor(int color) {
        mCancel.setTextColor(color);
        return this;
    }

    public ActionSheetDialog cancelTextSize(float sp) {
        mCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        mOnOperItemClickL = onOperItemClickL;
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }

    /** One centred text row per item. */
    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mItems.length;
        }

        @Override
        public Object getItem(int position) {
            return mItems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView item = convertView != null ? (TextView) convertView : new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setText(mItems[position]);
            item.setTextColor(mItemTextColor);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, mItemTextSize);
            item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(mItemHeight)));
            return item;
        }
    }
}
