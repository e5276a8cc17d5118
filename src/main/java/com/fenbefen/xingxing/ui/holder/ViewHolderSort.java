package com.fenbefen.xingxing.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.RoundCornerImageView;

/**
 * A row of a topic sort: cover, name and the onlookers count.
 */
public class ViewHolderSort extends RecyclerView.ViewHolder {

    public RoundCornerImageView coverImage;
    public TextView nameText;
    public TextView onlookersText;

    public ViewHolderSort(View itemView) {
        super(itemView);
        coverImage = (RoundCornerImageView) itemView.findViewById(R.id.iv_cover);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        onlookersText = (TextView) itemView.findViewById(R.id.tv_onlookers);
    }
}
