/*
 * Binds a list of clips into cover cells, drawn in one of two ways by task type. Type "1" loads a
 * strongly blurred cover with an audio icon and the duration; any other type loads a plain cover
 * with a video play icon and no text. A click on the cell, its cover or its play label reports the
 * adapter position to the listener, with a final argument of 0. All four fields must be non-null
 * before the RecyclerView creates or binds a holder.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.TitbitsData;
import com.fenbefen.xingxing.ui.listener.ViewIntRangeListener;
import com.fenbefen.xingxing.ui.widget.RoundAngleImageView;

import java.util.List;

public class AdapterCallTitbits extends RecyclerView.Adapter{

    private LayoutInflater inflater;
    private Context context;
    private ViewIntRangeListener listener;
    private List<TitbitsData> titbitsList;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, because the adapter has a single layout.
        return  new ViewHolderTitbits(inflater.inflate(R.layout.item_call_titbits,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderTitbits){
            final TitbitsData itemData = titbitsList.get(position);
            final ViewHolderTitbits titbitsHolder = (ViewHolderTitbits) holder;
            String type = itemData.getTaskType();
            // The type is compared as a string, so a null type falls through to the video branch.
            if ("1".equals(type)){
                com.bumptech.glide.Glide.with(context).load(itemData.getCoverPath()).dontAnimate()
                        .placeholder(R.drawable.mine_voice_item_bg)
                        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(context, com.bumptech.glide.Glide.get(context).getBitmapPool(), 50)})
                        .into(titbitsHolder.bgImage);
                // The duration is shown with a trailing apostrophe, so 12 becomes 12'.
                titbitsHolder.playText.setText(String.format("%s'",itemData.getDuration()));
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.home_list_audio);
                // Bounds are set by hand because setCompoundDrawables, unlike the intrinsic-bounds
                // call in the video branch, uses the drawable's own bounds; the icon is scaled to
                // 70%, so a 40x40 minimum size becomes 28x28.
                drawable.setBounds(0, 0, (int) (drawable.getMinimumWidth() * 0.7), (int) (drawable.getMinimumHeight() * 0.7));
                titbitsHolder.playText.setCompoundDrawables(drawable, null, null, null);
            }else {
                com.bumptech.glide.Glide.with(context).load(itemData.getCoverPath()).dontAnimate()
                        .placeholder(R.drawable.discover_item_video_bg)
                        .into(titbitsHolder.bgImage);
                // The text is cleared explicitly because a recycled holder may still show an audio
                // duration.
                titbitsHolder.playText.setText("");
                Drawable   drawable = ContextCompat.getDrawable(context, R.drawable.video_play);
                titbitsHolder.playText.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            }

            // All three click targets report the same position with 0 as the last argument, so the
            // listener can tell them apart only through the view argument.
            titbitsHolder.playText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onViewRangeAction(v,titbitsHolder.getAdapterPosition(),0);
                }
            });

            titbitsHolder.bgImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onViewRangeAction(v,titbitsHolder.getAdapterPosition(),0);
                }
            });

            titbitsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onViewRangeAction(v,titbitsHolder.getAdapterPosition(),0);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size, so an empty list gives no cells, unlike the adapters that add an
        // empty-state row.
        return titbitsList.size() > 0 ? titbitsList.size() : 0;
    }

    /**
     * Holds the cover, the play label and the content container, each found once for every
     * inflated cell.
     */
    public class ViewHolderTitbits extends RecyclerView.ViewHolder{

        public RoundAngleImageView bgImage;
        public TextView playText;
        public RelativeLayout contentLayout;

        public ViewHolderTitbits(View itemView) {
            super(itemView);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_call_titbits_content);
            bgImage = (RoundAngleImageView) itemView.findViewById(R.id.iv_call_titbits_bg);
            playText = (TextView) itemView.findViewById(R.id.tv_call_titbits_media_play);
        }
    }
}
