/*
 * Wraps the view shown when a list has no data, exposing its icon, tip text and skip button so
 * binding code can set the image, message and button action.
 */
package com.fenbefen.xingxing.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.xingxing.R;

/**
 * 空页面的holder
 *
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public ImageView notDataIcon;
    public TextView notDataTip;
    /**
     * The constructor only finds the button; whoever binds this holder has to attach its click
     * handling.
     */
    public Button emptySkipButton;

    public EmptyViewHolder(View itemView) {
        super(itemView);
        notDataIcon = (ImageView) itemView.findViewById(R.id.iv_not_data_icon);
        notDataTip = (TextView) itemView.findViewById(R.id.tv_not_data_tip);
        emptySkipButton = (Button) itemView.findViewById(R.id.btn_empty_skip);
    }
}
