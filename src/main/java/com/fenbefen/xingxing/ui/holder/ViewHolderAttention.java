/*
 * Holds the views of one attention card: a rounded background image, a nickname, a fans text, a
 * guess-like text, and close and online images. All are found by id once, so binding code can
 * reuse them across recycled cards.
 */
package com.fenbefen.xingxing.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.RoundAngleImageView;

public class ViewHolderAttention extends RecyclerView.ViewHolder {
    public RoundAngleImageView backgroundImage;
    public TextView nickNameText;
    public TextView fansText;
    public TextView guessLikeText;
    public ImageView closeImage;
    public ImageView onlineImage;


    public ViewHolderAttention(View itemView) {
        super(itemView);
        backgroundImage = (RoundAngleImageView)itemView.findViewById(R.id.iv_attention_bg);
        nickNameText = (TextView)itemView.findViewById(R.id.tv_attention_nick_name);
        // The view at iv_attention_video_fans must be a TextView, or this cast throws.
        fansText = (TextView)itemView.findViewById(R.id.iv_attention_video_fans);
        guessLikeText =(TextView)itemView.findViewById(R.id.tv_attention_guess_like);
        closeImage = (ImageView)itemView.findViewById(R.id.iv_attention_close);
        onlineImage= (ImageView)itemView.findViewById(R.id.iv_attention_online);

    }
}
