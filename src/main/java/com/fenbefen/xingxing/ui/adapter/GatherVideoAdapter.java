/*
 * Shows video cards in a staggered grid, each cover scaled to half the screen width while keeping
 * the video's aspect ratio. getItemViewType returns 0 for an empty list, and onCreateViewHolder
 * makes a full-span empty holder for it, with an image and tip that depend on network state.
 * Tapping a card logs a tracking event with a 1-based index and opens VideoDetailsActivity.
 * Tapping the avatar logs an event and opens DetailsActivity only when the item's user flag
 * matches expectedFlag.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.VideoInfoData;
import com.fenbefen.xingxing.ui.activity.DetailsActivity;
import com.fenbefen.xingxing.ui.activity.VideoDetailsActivity;
import com.fenbefen.xingxing.ui.widget.CircleImageView;
import com.fenbefen.xingxing.ui.widget.RoundAngleImageView;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.NetworkUtils;
import com.fenbefen.xingxing.utils.ScreenUtils;

import java.util.List;

public class GatherVideoAdapter extends RecyclerView.Adapter{

    private Activity activity;
    private List<VideoInfoData> videos;
    private LayoutInflater inflater;
    /**
     * Compared to getUser_xingxing with case-sensitive equals, so only the exact text "true"
     * enables opening the user's profile.
     */
    private String expectedFlag = "true";

    public GatherVideoAdapter(Activity context, List<VideoInfoData> list){
        activity=context;
        videos=list;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            // Inflating with the parent gives the view the parent's LayoutParams, which must be
            // StaggeredGridLayoutManager ones for the cast; full span stretches the empty view
            // across all columns.
            View view = inflater.inflate(R.layout.empty_view_holder, parent, false);
            ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).setFullSpan(true);
            holder = new EmptyHolder(view);
        } else {
            holder = new VideoHolder(inflater.inflate(R.layout.item_video_sport_list, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Video rows are bound only for a VideoHolder with data; any other case falls through to
        // the EmptyHolder branch.
        if (holder instanceof VideoHolder&&videos.size()>0) {
            VideoHolder listHolder = (VideoHolder )holder;
            final VideoInfoData itemData = videos.get(position);
            DisplayMetrics dm = new DisplayMetrics();
            ScreenUtils.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Half the screen width is used as the column width of the two-column grid.
            int screenWidth = dm.widthPixels / 2;
            ViewGroup.LayoutParams params = listHolder.cover.getLayoutParams();
            // Both dimensions must be decimal integer strings; Integer.parseInt throws
            // NumberFormatException otherwise.
            int height = Integer.parseInt(itemData.getHeight());
            int width = Integer.parseInt(itemData.getWidth());
            if (width != 0) {
                // Multiplying before dividing keeps integer precision: a 540-pixel column with a
                // 720×1280 video gives 540 × 1280 / 720 = 960 pixels; a width of 0 keeps the
                // layout's height.
                int setImgHeight = screenWidth * height / width;
                params.height = setImgHeight;
                listHolder.cover.setLayoutParams(params);
            }

            ((VideoHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tracked index is 1-based, so the first card logs 1.
                    AppUtils.trackEvent(activity, String.format(activity.getString(R.string.Short_video_gather_all), position + 1));
                    String  video_id = itemData.getVideo_id();
                    VideoDetailsActivity.start(activity, video_id);
                }
            });

            // Both images load when either URL is non-empty; if both are empty, neither Glide
            // request starts.
            if (!TextUtils.isEmpty(itemData.getCover()) || !TextUtils.isEmpty(itemData.getUser_avatar())) {
                com.bumptech.glide.Glide.with(activity).load(itemData.getCover()).asBitmap().dontAnimate()
                        .placeholder(R.drawable.order_item_bg).into(listHolder.cover);
                com.bumptech.glide.Glide.with(activity).load(itemData.getUser_avatar()).asBitmap()
                        .placeholder(R.drawable.vip_avatar_placeholder).into(listHolder.avatar);
            }
            if (TextUtils.isEmpty(itemData.getOne_sentence())) {
                listHolder.content.setVisibility(View.GONE);
            } else {
                listHolder.content.setVisibility(View.VISIBLE);
                // Texts longer than 30 characters are cut to 30 and followed by "...".
                if (itemData.getOne_sentence().length() > 30) {
                    String substring = itemData.getOne_sentence().substring(0, 30);
                    listHolder.content.setText(String.format("%s...", substring));
                } else {
                    listHolder.content.setText(itemData.getOne_sentence());
                }
            }
            String nickName = itemData.getUser_nickname();
            // Nicknames longer than 5 characters are cut, so "abcdefg" shows "abcde..."; null or
            // short names are set as they are.
            if(!TextUtils.isEmpty(nickName)&&nickName.length()>5){
                String substring = nickName.substring(0, 5);
                listHolder.nickname.setText(String.format("%s...", substring));
            }else {
                listHolder.nickname.setText(nickName);
            }

            String show_time = itemData.getShow_time();
            if (!TextUtils.isEmpty(show_time)){
                listHolder.time.setText(show_time);
            }

            (listHolder).avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.trackEvent(activity, String.format(activity.getString(R.string.Short_video_gather_all_header), position + 1));
                    // The profile opens only when the user flag equals expectedFlag; the tracking
                    // event is logged either way.
                    if (itemData.getUser_xingxing().equals(expectedFlag))
                        DetailsActivity.start(activity, itemData.getUser_id());
                }
            });


        } else {
            // The cast assumes this branch gets only EmptyHolder instances, which
            // onCreateViewHolder makes for view type 0.
            EmptyHolder emptyHolder =(EmptyHolder ) holder;
            if (NetworkUtils.isNetworkAvailable(activity)){
                emptyHolder.icon.setImageResource(R.drawable.message_empty);
                emptyHolder.tip.setText(activity.getString(R.string.no_data));
            }else {
                emptyHolder.icon.setImageResource(R.drawable.no_net_image);
                emptyHolder.tip.setText(activity.getString(R.string.no_net));
            }
        }
    }

    @Override
    public int getItemCount() {
        return videos.size()==0 ? 0:videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is used only when the list is empty, and it produces the full-span empty holder.
        return videos.size() == 0 ? 0 : 1;
    }


    /**
     * Caches the card's cover, text, avatar, nickname and time views, looked up once at creation.
     */
    class VideoHolder extends RecyclerView.ViewHolder {

        RoundAngleImageView cover;
        TextView content;
        CircleImageView avatar;
        TextView nickname;
        TextView time;

        public VideoHolder(View view) {
            super(view);

            cover = (RoundAngleImageView) view.findViewById(R.id.iv_video_cover_pic);
            content = (TextView) view.findViewById(R.id.tv_video_content);
            avatar = (CircleImageView) view.findViewById(R.id.iv_video_head_icon);
            nickname = (TextView) view.findViewById(R.id.tv_video_nick);
            time = (TextView) view.findViewById(R.id.video_time);

        }
    }

    /**
     * Caches the empty-state image and tip views, which are filled according to network
     * availability.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView tip;
        public EmptyHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_not_data_icon);
            tip = (TextView) itemView.findViewById(R.id.tv_not_data_tip);

        }
    }
}
