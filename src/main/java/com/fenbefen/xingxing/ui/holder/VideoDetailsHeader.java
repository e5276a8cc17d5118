/*
 * Holds the three text views of a video detail header (description, distance and comment count),
 * looked up once so binding code can set them for each video.
 */
package com.fenbefen.xingxing.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenbefen.xingxing.R;

/**
 * 视频详情头部的holder
 */
public class VideoDetailsHeader extends RecyclerView.ViewHolder {
    public TextView describeText;
    public TextView distanceText;
    public TextView commentNumText;

    public VideoDetailsHeader(View itemView) {
        super(itemView);
        describeText = (TextView) itemView.findViewById(R.id.video_describe_text);
        distanceText = (TextView) itemView.findViewById(R.id.text_distance_min);
        commentNumText = (TextView) itemView.findViewById(R.id.topic_comment_num);
    }
}
