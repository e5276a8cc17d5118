/*
 * Shows thumbnail images in a RecyclerView, one item per VideoEditInfo. Items can only be appended
 * through addVideoInfo, which notifies the view of the one new position. Binding sets the image
 * view's width from the info and loads the file path with Glide.
 */
package com.fenbefen.xingxing.ui.short_video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.fenbefen.xingxing.R;

import java.util.ArrayList;
import java.util.List;

public class VideoTrimAdapter extends RecyclerView.Adapter {

    private Context context;

    private LayoutInflater inflater;

    private List<VideoEditInfo> videoInfos = new ArrayList<>();

    public VideoTrimAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(inflater.inflate(R.layout.video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder vh = (VideoViewHolder) holder;
        VideoEditInfo info = videoInfos.get(position);
        // The cast requires the image to sit in a LinearLayout in video_item; the params are set
        // again so the new width takes effect.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vh.thumbnail.getLayoutParams();
        lp.width = info.width;
        vh.thumbnail.setLayoutParams(lp);
        Glide.with(context).load("file://" + info.path).into(vh.thumbnail);
    }

    @Override
    public int getItemCount() {
        return videoInfos.size();
    }

    public void addVideoInfo(VideoEditInfo info) {
        videoInfos.add(info);
        // The new item is always last, so its position is size - 1; after the third add it is 2.
        notifyItemInserted(videoInfos.size() - 1);
    }

    private final class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.id_image);
        }
    }
}
