/*
 * Shows cover images from a list of SkillTaskData. Glide loads each cover from its path with a
 * placeholder and a center crop. A tap on the image passes the tapped view and the holder's
 * current adapter position to an OnCoverClickListener.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.SkillTaskData;

import java.util.List;

/**
 * 封面
 */
public class AdapterRecordCover extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private OnCoverClickListener listener;
    /**
     * getItemCount treats a null list as empty.
     */
    private List<SkillTaskData> covers;

    public interface OnCoverClickListener {
        void onItemClick(View view, int position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches each cover item itself.
        return new ViewHolderCovers(inflater.inflate(R.layout.item_record_cover, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderCovers) {
            final ViewHolderCovers coversHolder = (ViewHolderCovers) holder;
            SkillTaskData data = covers.get(position);

            // centerCrop fills the view and trims the overflow. The placeholder shows until the
            // cover loads, including when a holder is reused.
            com.bumptech.glide.Glide.with(context).load(data.getCoverPath())
                    .placeholder(R.drawable.placeholder_mine)
                    .centerCrop()
                    .into(coversHolder.coverImage);
            coversHolder.coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than taken from the bind argument.
                    listener.onItemClick(v, coversHolder.getAdapterPosition());

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return covers == null ? 0 : covers.size();
    }

    public class ViewHolderCovers extends RecyclerView.ViewHolder {

        public ImageView coverImage;

        public ViewHolderCovers(View itemView) {
            super(itemView);
            // The cast requires tv_item_cover in item_record_cover to be an ImageView.
            coverImage = (ImageView) itemView.findViewById(R.id.tv_item_cover);

        }
    }
}
