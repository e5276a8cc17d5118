/*
 * Binds the same video cards as the gather list, for a header strip with a single view type and no
 * empty state. Each cover is scaled to half the screen width using the video's own aspect ratio,
 * and the avatar is cropped to a circle by a Glide transformation. Card and avatar taps log
 * tracking events with the raw 0-based position. The avatar tap opens DetailsActivity only when
 * the user flag equals "true".
 */
package com.fenbefen.xingxing.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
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
import com.fenbefen.xingxing.ui.widget.RoundAngleImageView;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.ScreenUtils;

import java.util.List;

public class GatherVideoHeadAdapter extends RecyclerView.Adapter{

    private Activity activity;
    private List<VideoInfoData> videos;
    private LayoutInflater inflater;
    private String expectedFlag = "true";


    public GatherVideoHeadAdapter(Activity context, List<VideoInfoData> list){
        activity=context;
        videos=list;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same card layout because this adapter defines no separate empty view
        // type.
        return new HeadVideoHolder(inflater.inflate(R.layout.item_video_sport_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // With an empty list getItemCount is 0, so this guard only protects direct calls.
        if (videos.size()>0) {
            HeadVideoHolder listHolder = (HeadVideoHolder )holder;
            final VideoInfoData itemData = videos.get(position);
            DisplayMetrics dm = new DisplayMetrics();
            ScreenUtils.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels / 2;
            ViewGroup.LayoutParams params = listHolder.cover.getLayoutParams();
            // Both values must parse as decimal integers, or Integer.parseInt throws
            // NumberFormatException.
            int height = Integer.parseInt(itemData.getHeight());
            int width = Integer.parseInt(itemData.getWidth());
            if (width != 0) {
                // For a 540-pixel column and a 1080×1080 video the cover becomes 540 × 1080 / 1080
                // = 540 pixels; a width of 0 keeps the layout height.
                int setImgHeight = screenWidth * height / width;
                params.height = setImgHeight;
                listHolder.cover.setLayoutParams(params);
            }

            listHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tracked index is the 0-based adapter position, so the first card logs 0.
                    AppUtils.trackEvent(activity, String.format(activity.getString(R.string.Short_video_gather_hot), position));
                    String  video_id = itemData.getVideo_id();
                    VideoDetailsActivity.start(activity, video_id);
                }
            });

            if (!TextUtils.isEmpty(itemData.getCover()) || !TextUtils.isEmpty(itemData.getUser_avatar())) {
                com.bumptech.glide.Glide.with(activity).load(itemData.getCover()).asBitmap().dontAnimate()
                        .placeholder(R.drawable.order_item_bg).into(listHolder.cover);
                // CropCircleTransformation uses Glide's shared bitmap pool to make a round bitmap,
                // because the avatar here is a plain ImageView.
                com.bumptech.glide.Glide.with(activity).load(itemData.getUser_avatar())
                        .placeholder(R.drawable.vip_avatar_placeholder)
                        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(com.bumptech.glide.Glide.get(activity).getBitmapPool())})
                        .into(listHolder.avatar);
            }
            if (TextUtils.isEmpty(itemData.getOne_sentence())) {
                listHolder.content.setVisibility(View.GONE);
            } else {
                listHolder.content.setVisibility(View.VISIBLE);
                // Texts over 30 characters are cut to 30 and get "..." appended.
                if (itemData.getOne_sentence().length() > 30) {
                    String substring = itemData.getOne_sentence().substring(0, 30);
                    listHolder.content.setText(String.format("%s...", substring));
                } else {
                    listHolder.content.setText(itemData.getOne_sentence());
                }
            }
            String nickName = itemData.getUser_nickname();
            // Nicknames over 5 characters are cut to 5 and marked with "..."; null passes through
            // unchanged.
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
                    AppUtils.trackEvent(activity, String.format(activity.getString(R.string.Short_video_gather_hot_header), position));
                    // Only the exact case-sensitive text "true" opens the profile; the tracking
                    // event above is logged either way.
                    if (itemData.getUser_xingxing().equals(expectedFlag))
                        DetailsActivity.start(activity, itemData.getUser_id());
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return videos.size()==0 ? 0:videos.size();
    }

    /**
     * Caches the card's views; the avatar is typed as a plain ImageView because the circle crop
     * comes from Glide.
     */
    private class HeadVideoHolder extends RecyclerView.ViewHolder {

        RoundAngleImageView cover;
        TextView content;
        ImageView avatar;
        TextView nickname;
        TextView time;

        public HeadVideoHolder(View view) {
            super(view);

            cover = (RoundAngleImageView) view.findViewById(R.id.iv_video_cover_pic);
            content = (TextView) view.findViewById(R.id.tv_video_content);
            avatar = (ImageView) view.findViewById(R.id.iv_video_head_icon);
            nickname = (TextView) view.findViewById(R.id.tv_video_nick);
            time = (TextView) view.findViewById(R.id.video_time);
        }
    }
}
