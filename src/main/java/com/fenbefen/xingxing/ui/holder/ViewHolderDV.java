/*
 * Holds the views of one DV list item: a rounded cover image, a circular head icon, and call
 * price, sex, content and label texts. All are looked up once, so binding code can reuse them on
 * recycled items.
 */
package com.fenbefen.xingxing.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.CircleImageView;
import com.fenbefen.xingxing.ui.widget.RoundAngleImageView;

/**
 * 缓存对象
 */
public class ViewHolderDV extends RecyclerView.ViewHolder {
    /**
     * RoundAngleImageView and CircleImageView are the project's own widgets; these casts require
     * the matching views in the layout to be those classes.
     */
    public RoundAngleImageView coverImage;
    public TextView callPriceText;
    public TextView sexText;
    public TextView contentText;
    public TextView labelText;
    public CircleImageView headIcon;

    public ViewHolderDV(View itemView) {
        super(itemView);
        coverImage = (RoundAngleImageView) itemView.findViewById(R.id.iv_item_dv_cover_pic);
        callPriceText = (TextView) itemView.findViewById(R.id.tv_item_dv_call_price);
        sexText = (TextView) itemView.findViewById(R.id.tv_item_dv_sex);
        contentText = (TextView) itemView.findViewById(R.id.tv_item_dv_content);
        labelText = (TextView) itemView.findViewById(R.id.tv_item_dv_label);
        headIcon = (CircleImageView) itemView.findViewById(R.id.iv_item_dv_head_icon);
    }
}
