package com.fenbefen.xingxing.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.xingxing.R;

/**
 * A recorded voice sample of a voice-actor application: its label, a play toggle showing the
 * length, a delete button, and the tag shown on the first row.
 */
public class VoiceApplyHolder extends RecyclerView.ViewHolder {

    public View firstItemTag;
    public ImageView labelIcon;
    public TextView labelText;
    public CheckBox playToggle;
    public View deleteButton;

    public VoiceApplyHolder(View itemView) {
        super(itemView);
        firstItemTag = itemView.findViewById(R.id.tv_first_tag);
        labelIcon = (ImageView) itemView.findViewById(R.id.iv_label_icon);
        labelText = (TextView) itemView.findViewById(R.id.tv_label);
        playToggle = (CheckBox) itemView.findViewById(R.id.cb_play);
        deleteButton = itemView.findViewById(R.id.iv_delete);
    }
}
