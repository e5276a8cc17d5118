/*
 * Holds the views of one comment row in a play list. A title block (titleLayout, titleText,
 * descriptionText) and a comment block (avatar, nickname, age, comment text, time, favor check
 * box, commentLayout and divider) share one holder. All eleven ids are looked up in the same item
 * view, so the inflated layout has to contain them all; a missing id leaves its field null.
 */
package com.fenbefen.xingxing.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbefen.xingxing.R;

public class PlayCommentHolder extends RecyclerView.ViewHolder {

    public LinearLayout titleLayout;
    public TextView titleText;
    public TextView descriptionText;
    public ImageView avatarImage;
    public TextView nickNameText;
    public TextView ageText;
    public TextView commentText;
    public TextView timeText;
    /**
     * A CheckBox keeps its checked state when the holder is recycled, so binding code has to set
     * it for every row.
     */
    public CheckBox favorCheckBox;
    public RelativeLayout commentLayout;
    public View line;

    public PlayCommentHolder(View view) {
        super(view);
        titleLayout = (LinearLayout) view.findViewById(R.id.ll_title);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        descriptionText = (TextView) view.findViewById(R.id.tv_description);
        avatarImage = (ImageView) view.findViewById(R.id.iv_item_play_comment_avatar);
        nickNameText = (TextView) view.findViewById(R.id.tv_item_play_comment_nick_name);
        ageText = (TextView) view.findViewById(R.id.tv_age);
        commentText = (TextView) view.findViewById(R.id.tv_item_play_comment);
        timeText = (TextView) view.findViewById(R.id.tv_play_comment_time);
        favorCheckBox = (CheckBox) view.findViewById(R.id.cb_favor);
        commentLayout = (RelativeLayout) view.findViewById(R.id.rl_comment);
        line = view.findViewById(R.id.v_line);
    }
}
