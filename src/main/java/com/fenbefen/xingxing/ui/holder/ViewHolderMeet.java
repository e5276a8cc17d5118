/*
 * Holds the views of one meet-list row: a circular icon, sex, nickname, sign, last-time,
 * fans-number, constellation and jobs texts, a divider and a fan-name layout. Each is looked up
 * once in the constructor, so binding code reuses them when the row is recycled.
 */
package com.fenbefen.xingxing.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.CircleImageView;

/**
 * 缓冲对象
 */
public class ViewHolderMeet extends RecyclerView.ViewHolder {
    public CircleImageView iconImage;
    public TextView sexText;
    public TextView nickNameText;
    public TextView signText;
    public TextView lastTimeText;
    public TextView fansNumText;
    public TextView constellationText;
    public TextView jobsText;
    public View findLine;
    public RelativeLayout fanNameLayout;

    public ViewHolderMeet(View itemView) {
        super(itemView);
        iconImage = (CircleImageView) itemView.findViewById(R.id.iv_meet_item_icon);
        sexText = (TextView) itemView.findViewById(R.id.tv_meet_item_sex);
        nickNameText = (TextView) itemView.findViewById(R.id.tv_meet_item_nick_name);
        signText = (TextView) itemView.findViewById(R.id.tv_meet_item_sign);
        lastTimeText = (TextView) itemView.findViewById(R.id.tv_meet_item_last_time);
        // A plain View, so any view type at find_line passes without a cast.
        findLine = itemView.findViewById(R.id.find_line);
        fansNumText = (TextView) itemView.findViewById(R.id.tv_detail_fans_num);
        constellationText = (TextView) itemView.findViewById(R.id.tv_conste);
        jobsText = (TextView) itemView.findViewById(R.id.tv_jobs);
        // The cast needs fan_name_rl to be a RelativeLayout in the layout, or construction throws
        // ClassCastException.
        fanNameLayout = (RelativeLayout) itemView.findViewById(R.id.fan_name_rl);
    }
}
