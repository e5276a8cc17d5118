/*
 * Shows local videos as thumbnails, each with a duration label and a selected mark, and reports
 * taps to a ViewIntRangeListener. Selection does not change here: the adapter only reflects each
 * VideoInfo's selected flag. For the mark to change, the listener's owner must update the flags
 * and notify the adapter.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.VideoInfo;
import com.fenbefen.xingxing.ui.listener.ViewIntRangeListener;

import java.util.List;

public class ChooseLocalVideoAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<VideoInfo> videos;
    private LayoutInflater inflater;
    private ViewIntRangeListener itemClickListener;


    public ChooseLocalVideoAdapter(Context context, List<VideoInfo> videos) {
        this.context = context;
        this.videos = videos;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(inflater.inflate(R.layout.item_choose_local_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VideoViewHolder) {
            final VideoViewHolder viewHolder = (VideoViewHolder) holder;
            // The duration is treated as milliseconds and shown as minutes and seconds; for
            // example, 75500 gives 75 seconds and the text "01:15", and integer division drops the
            // leftover milliseconds.
            long time = videos.get(position).duration / 1000;
            viewHolder.time.setText(String.format("%1$02d:%2$02d", time / 60, time % 60));
            // Glide loads the thumbnail from the video's path.
            com.bumptech.glide.Glide.with(context)
                    .load(videos.get(position).path)
                    .into(viewHolder.cover);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the holder's position at click time, with 0 as the third argument;
                    // the listener must be set before any item is tapped.
                    itemClickListener.onViewRangeAction(v, viewHolder.getAdapterPosition(), 0);


                }
            });

            // Both branches are needed because recycled holders keep the visibility left by the
            // item they showed before.
            if(videos.get(position).isSelectedFlag()){
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
            }else{
                viewHolder.selectedIcon.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }


    public void setItemClickListener(ViewIntRangeListener itemClick) {

        this.itemClickListener = itemClick;

    }


    class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        ImageView selectedIcon;
        TextView  time;

        VideoViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            time = itemView.findViewById(R.id.time);
            selectedIcon=itemView.findViewById(R.id.item_selected_video);
        }
    }

}
