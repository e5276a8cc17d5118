/*
 * Caches the views of one row in the mine list: item text, attestation text, arrow, user icon and
 * divider. Each is found once by id, so binding code can reuse them across recycled rows.
 */
package com.fenbefen.xingxing.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.xingxing.R;

public class MineHolder extends RecyclerView.ViewHolder {
    public TextView itemText;
    public ImageView arrowIcon;
    /**
     * Kept as a plain View, so any view type at item_mine_lines fits without a cast.
     */
    public View itemLines;
    public TextView attestationText;
    public ImageView userIcon;

    public MineHolder(View itemView) {
        super(itemView);
        itemText = (TextView) itemView.findViewById(R.id.tv_item_mine);
        attestationText = (TextView) itemView.findViewById(R.id.mine_attestation_text);
        arrowIcon = (ImageView) itemView.findViewById(R.id.iv_item_mine_arrow);
        userIcon = (ImageView) itemView.findViewById(R.id.user_mine_iv1);
        itemLines = itemView.findViewById(R.id.item_mine_lines);
    }
}
