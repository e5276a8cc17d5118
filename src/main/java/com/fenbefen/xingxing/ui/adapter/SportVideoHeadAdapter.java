/*
 * Binds the same card layout as SportVideoAdapter, item_video_sport_list, for a list of
 * VideoInfoData records, with one row per record and no placeholder when the list is empty. Each
 * bind sizes the cover from the record's width and height at half the display width, loads the
 * cover and avatar with Glide, and trims the caption and nickname. It then sets taps that open
 * VideoDetailsActivity for the card or DetailsActivity for the avatar. Card and avatar taps log
 * different tracking strings, each with the 1-based row number.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.VideoInfoData;
import com.fenbefen.xingxing.ui.activity.DetailsActivity;
import com.fenbefen.xingxing.ui.activity.VideoDetailsActivity;
import com.fenbefen.xingxing.ui.widget.CircleImageView;
import com.fenbefen.xingxing.ui.widget.RoundAngleImageView;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.ScreenUtils;

import java.util.ArrayList;

public class SportVideoHeadAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private ArrayList<VideoInfoData> videoList;
    private Activity context;
    /**
     * Value of getUser_xingxing that lets the avatar tap open DetailsActivity.
     */
    private String userXingxingFlag = "true";
    private String trueFlag ="true";


    public SportVideoHeadAdapter(Activity context, ArrayList<VideoInfoData> videoList) {
        this.context = context;
        this.videoList = videoList;
        inflater = LayoutInflater.from(this.context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // There is no getItemViewType override, so every row uses this single holder type.
        return new SportVideoHeadViewHolder(inflater.inflate(R.layout.item_video_sport_list, parent, false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Binds only reach positions inside videoList, since getItemCount reports 0 rows for an
        // empty list.
        if (videoList.size() > 0) {
            final SportVideoHeadViewHolder listHolder = (SportVideoHeadViewHolder) holder;
            final VideoInfoData itemData = videoList.get(position);

            DisplayMetrics dm = new DisplayMetrics();
            ScreenUtils.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels / 2;
            final ViewGroup.LayoutParams params = listHolder.coverPic.getLayoutParams();
            // Both values must be decimal integer strings, or Integer.parseInt throws.
            int height = Integer.parseInt(itemData.getHeight());
            int width = Integer.parseInt(itemData.getWidth());
            int setImgHeight;
            if (width != 0) {
                // Truncating integer math: a 540 px cell with a 1280 x 720 landscape video gives
                // 540 * 720 / 1280 = 303 px. A width of 0 skips the resize.
                setImgHeight = (screenWidth * height) / width;
                params.height = setImgHeight;
                listHolder.coverPic.setLayoutParams(params);
            }
            listHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Card taps use the hot-list tracking string, with position + 1 as a 1-based
                    // row number.
                    AppUtils.trackEvent(context,
                            String.format(context.getString(R.string.Short_video_sport_gather_hot), position+1));
                    String videoId = itemData.getVideo_id();
                    VideoDetailsActivity.start(context, videoId );
                }
            });
            // Loads run only when at least one of the cover and avatar URLs is non-empty, and then
            // both are issued.
            if (TextUtils.isEmpty(itemData.getCover()) && TextUtils.isEmpty(itemData.getUser_avatar())) {
            } else {
                com.bumptech.glide.Glide.with(context).load(itemData.getCover()).asBitmap().dontAnimate().placeholder(R.drawable.order_item_bg).into(listHolder.coverPic);
                com.bumptech.glide.Glide.with(context).load(itemData.getUser_avatar()).asBitmap().placeholder(R.drawable.vip_avatar_placeholder).into( listHolder.headIcon);
            }
            if (TextUtils.isEmpty(itemData.getOne_sentence())) {
                listHolder.contentText.setVisibility(View.GONE);
            } else {
                listHolder.contentText.setVisibility(View.VISIBLE);
                // Captions longer than 30 characters are cut to 30 plus "...".
                if (itemData.getOne_sentence().length() > 30) {
                    String contentTextStr = itemData.getOne_sentence().substring(0, 30);
                    listHolder.contentText.setText(String.format("%s...", contentTextStr));
                } else {
                    listHolder.contentText.setText(itemData.getOne_sentence());
                }
            }
            String VideoNickText = itemData.getUser_nickname();
            // Nicknames longer than 5 characters are cut to 5 plus "...".
            if (!TextUtils.isEmpty(VideoNickText) && VideoNickText.length() > 5) {
                String nickStr = VideoNickText.substring(0, 5);
                listHolder.nickText.setText(String.format("%s...", nickStr));
            } else {
                listHolder.nickText.setText(VideoNickText);
            }

            String lookNumbers = itemData.getShow_time();
            // An empty show_time leaves the label's text as it was.
            if (!TextUtils.isEmpty(lookNumbers)) {
                listHolder.timeText.setText(lookNumbers);
            }
            listHolder.headIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Avatar taps log the header variant of the hot-list string, separate from
                    // card taps.
                    AppUtils.trackEvent(context,
                            String.format(context.getString(R.string.Short_video_sport_gather_hot_header), position+1));
                    // DetailsActivity opens only when user_xingxing equals "true".
                    if (itemData.getUser_xingxing().equals(userXingxingFlag)) {
                        DetailsActivity.start(context, itemData.getUser_id());
                    }
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // Zero rows for an empty list, otherwise one per record.
        return videoList.size() == 0 ? 0 : videoList.size();
    }


    private class SportVideoHeadViewHolder extends RecyclerView.ViewHolder {
        RoundAngleImageView coverPic;
        TextView contentText;
        CircleImageView headIcon;
        TextView nickText;
        TextView timeText;


        public SportVideoHeadViewHolder(View view) {
            super(view);

            coverPic = (RoundAngleImageView) view.findViewById(R.id.iv_video_cover_pic);
            contentText = (TextView) view.findViewById(R.id.tv_video_content);
            headIcon = (CircleImageView) view.findViewById(R.id.iv_video_head_icon);
            nickText = (TextView) view.findViewById(R.id.tv_video_nick);
            timeText = (TextView) view.findViewById(R.id.video_time);


        }
    }


}
