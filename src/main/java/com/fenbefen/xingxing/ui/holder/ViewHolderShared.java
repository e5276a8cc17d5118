package com.fenbefen.xingxing.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fenbefen.xingxing.R;

/**
 * One share target in the share popup: its icon.
 */
public class ViewHolderShared extends RecyclerView.ViewHolder {

    public ImageView iconImage;

    public ViewHolderShared(View itemView) {
        super(itemView);
        iconImage = (ImageView) itemView.findViewById(R.id.iv_icon);
    }
}
