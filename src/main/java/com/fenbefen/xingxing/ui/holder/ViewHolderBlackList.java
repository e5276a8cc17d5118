/*
 * Holds the icon, nickname and time views of one black-list row. They are found once by id, so
 * binding code can set them each time the row is recycled.
 */
package com.fenbefen.xingxing.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.xingxing.R;

public class ViewHolderBlackList extends RecyclerView.ViewHolder {

    public ImageView itemIcon;
    public TextView nickNameText;
    public TextView timeText;

    public ViewHolderBlackList(View itemView) {
        super(itemView);
        itemIcon = (ImageView)itemView.findViewById(R.id.iv_black_list_item_icon);
        nickNameText =(TextView)itemView.findViewById(R.id.tv_black_list_nick_name);
        timeText =(TextView)itemView.findViewById(R.id.tv_black_list_time);
    }
}
