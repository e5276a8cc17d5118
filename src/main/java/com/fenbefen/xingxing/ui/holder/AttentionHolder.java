/*
 * Holds the views of one attention-list row. They are looked up once from the inflated item view,
 * so binding code can set them again each time RecyclerView recycles the row without repeating
 * findViewById.
 */
package com.fenbefen.xingxing.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.CircleImageView;

/**
 * All seven fields are final and assigned only in the constructor, so a holder stays tied to the
 * item view it was built with. A layout that lacks one of these ids leaves that field null.
 */
public class AttentionHolder extends RecyclerView.ViewHolder {

    public final CircleImageView topItemIcon;
    public final TextView topPersonName;
    public final TextView topPersonSex;
    public final TextView topFollow;
    public final TextView topBananaNum;
    public final TextView listFirstText;
    public final ImageView listFirstImage;

    public AttentionHolder(View itemView) {
        super(itemView);
        listFirstImage = (ImageView) itemView.findViewById(R.id.iv_list_first);
        listFirstText = (TextView) itemView.findViewById(R.id.tv_list_first);
        topItemIcon = (CircleImageView) itemView.findViewById(R.id.iv_top_item_icon);
        topPersonSex = (TextView) itemView.findViewById(R.id.tv_top_person_sex);
        topFollow = (TextView) itemView.findViewById(R.id.tv_top_follow);
        topPersonName = (TextView) itemView.findViewById(R.id.top_person_name);
        topBananaNum = (TextView) itemView.findViewById(R.id.top_banana_num);
    }
}
