/*
 * Shows VideoInfoData items as cover cards whose heights follow each video's aspect ratio, and
 * shows one placeholder row when the list is empty. Each card shows play and thumb-up counts.
 * Tapping a card records a tracking event, built from the eventTag format and the 1-based
 * position, and then opens VideoDetailsActivity for that video's id. The placeholder spans every
 * column: setFullSpan handles this for staggered-grid layout params, and onAttachedToRecyclerView
 * installs a span lookup when a GridLayoutManager is used.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.VideoInfoData;
import com.fenbefen.xingxing.ui.activity.VideoDetailsActivity;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.NetworkUtils;
import com.fenbefen.xingxing.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoClipListManagementAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private Activity activity;
    private List<VideoInfoData> videos;
    /**
     * Used as a String.format pattern whose single argument is the 1-based position; the item at
     * position 2 passes 3.
     */
    private String eventTag;
    /**
     * Appended to in onBindViewHolder with every video whose getIs_activity() is not exactly
     * "true".
     */
    ArrayList<VideoInfoData> nonActivityVideos = new ArrayList<VideoInfoData>();

    public VideoClipListManagementAdapter(Activity activity, List<VideoInfoData> videos, String eventTag) {
        this.activity = activity;
        this.videos = videos;
        inflater = LayoutInflater.from(activity);
        this.eventTag = eventTag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.empty_view_holder, parent, false);
            // The cast needs the parent's layout manager to produce StaggeredGridLayoutManager
            // params. Full span stretches the placeholder across all columns.
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            params.setFullSpan(true);
            holder = new EmptyViewHolder2(view);
        } else {
            // Inflated with a null root, so the layout params from the item XML's root are not
            // resolved against the RecyclerView.
            View view = View.inflate(parent.getContext(), R.layout.item_video_clip_management, null);
            holder = new VideoViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder viewVideoHolder = (VideoViewHolder) holder;
            viewVideoHolder.playCount.setText(FormatUtils.formatCount(videos.get(position).getPlay_count()));
            viewVideoHolder.praiseCount.setText(FormatUtils.formatCount(videos.get(position).getThumb_up_count()));

            for (int i = 0; i < videos.size(); i++) {
                // Calling equals on the constant means a null getIs_activity() counts as not
                // "true" and throws no exception.
                if (!"true".equals(videos.get(i).getIs_activity())) {
                    nonActivityVideos.add(videos.get(i));
                }
            }
            viewVideoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //track
                    AppUtils.trackEvent(activity, String.format(eventTag, position + 1));
                    //打开详情页
                    String video_id = videos.get(position).getVideo_id();
                    VideoDetailsActivity.start(activity, video_id);
                }
            });

            ViewGroup.LayoutParams params = viewVideoHolder.cover.getLayoutParams();

            // Height and width must be decimal integer strings; Integer.parseInt throws
            // NumberFormatException otherwise, including on null.
            int video_height = Integer.parseInt(videos.get(position).getHeight());
            int video_width = Integer.parseInt(videos.get(position).getWidth());

            DisplayMetrics dm = new DisplayMetrics();
            ScreenUtils.getWindowManager().getDefaultDisplay().getMetrics(dm);

            // With a 1080-pixel-wide display the cover is 540 pixels wide.
            int coverWidth = dm.widthPixels / 2;
            int coverHeight = coverWidth;


            // Scales the height to the video's ratio. With a cover width of 540 and a 720×1280
            // video, the height is 540*1280/720 = 960. The product is computed in int before the
            // float cast.
            if (video_width != 0 && video_height != 0) {
                coverHeight = (int) ((float) (coverWidth * video_height) / video_width);
                params.height = coverHeight;
                viewVideoHolder.cover.setLayoutParams(params);
            } else {
                // When either dimension is 0, the width and height are set to coverWidth so that
                // the Glide override below computes coverWidth*coverWidth/coverWidth, giving a
                // square such as 540×540, and never divides by zero.
                video_width = coverWidth;
                video_height = coverWidth;
                params.width = coverWidth;
                params.height = coverHeight;
                viewVideoHolder.cover.setLayoutParams(params);
            }


            // The requested bitmap size matches the layout size computed above, so the decoded
            // image fits the cover box.
            com.bumptech.glide.Glide.with(activity).load(videos.get(position).getCover())
                    .asBitmap()
                    .override(coverWidth
                            , (int) ((float) (coverWidth * video_height) / video_width)).into(viewVideoHolder.cover);
        } else {
            // Every holder that is not a VideoViewHolder is treated as the placeholder.
            EmptyViewHolder2 emptyHolder = (EmptyViewHolder2) holder;
            if (NetworkUtils.isNetworkAvailable(activity)) {
                emptyHolder.icon.setImageResource(R.drawable.message_empty);
                emptyHolder.tipText.setText(activity.getString(R.string.no_data));
            } else {
                emptyHolder.icon.setImageResource(R.drawable.no_net_image);
                emptyHolder.tipText.setText(activity.getString(R.string.no_net));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is returned only for an empty list, whatever the position.
        return videos.size() == 0 ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // Reports one slot for the placeholder when empty, otherwise one per video.
        return videos.size() > 0 ? videos.size() : 1;

    }

    private class EmptyViewHolder2 extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView tipText;

        public EmptyViewHolder2(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_not_data_icon);
            tipText = (TextView) itemView.findViewById(R.id.tv_not_data_tip);
        }
    }


    class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        ImageView deleteIcon;

        TextView playCount;
        TextView praiseCount;

        VideoViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.cover);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_delete);
            playCount = (TextView) itemView.findViewById(R.id.count);
            praiseCount = (TextView) itemView.findViewById(R.id.praise);
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager needs a span lookup; under other layout managers this method
        // does nothing beyond the super call.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The placeholder takes the full span count, for example all 2 columns of a
                    // 2-span grid, and each video card takes 1.
                    return getItemViewType(position) == 1 ?
                            ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                }
            });
        }
    }
}
