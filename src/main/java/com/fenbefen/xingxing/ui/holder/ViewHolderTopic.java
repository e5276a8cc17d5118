package com.fenbefen.xingxing.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.xingxing.R;

/**
 * A skill card: cover, label, description, price, calls and views.
 */
public class ViewHolderTopic extends RecyclerView.ViewHolder {

    public ImageView coverImage;
    public TextView labelNameText;
    public TextView contentText;
    public TextView priceText;
    public TextView callNumText;
    public TextView watchNumText;

    public ViewHolderTopic(View itemView) {
        super(itemView);
        coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
        labelNameText = (TextView) itemView.findViewById(R.id.tv_label_name);
        contentText = (TextView) itemView.findViewById(R.id.tv_content);
        priceText = (TextView) itemView.findViewById(R.id.tv_price);
        callNumText = (TextView) itemView.findViewById(R.id.tv_call_num);
        watchNumText = (TextView) itemView.findViewById(R.id.tv_watch_num);
    }
}
