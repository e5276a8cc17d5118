package com.fenbefen.xingxing.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.RoundCornerImageView;

/**
 * A row of a topic series: title, cover, last update and the line above it.
 */
public class ViewHolderSerial extends RecyclerView.ViewHolder {

    public TextView titleText;
    public View topLine;
    public RoundCornerImageView coverImage;
    public TextView updateText;

    public ViewHolderSerial(View itemView) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.tv_title);
        topLine = itemView.findViewById(R.id.top_line);
        coverImage = (RoundCornerImageView) itemView.findViewById(R.id.iv_cover);
        updateText = (TextView) itemView.findViewById(R.id.tv_update);
    }
}
