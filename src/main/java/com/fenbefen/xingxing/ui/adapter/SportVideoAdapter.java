/*
 * Binds video cards for a list with a single row type, one card per VideoInfoData record, and
 * shows nothing when the list is empty. Each bind sizes the cover to the record's aspect ratio at
 * half the display width, loads the cover and avatar through Glide, and trims the caption and
 * nickname. It also wires the taps: the card opens VideoDetailsActivity for the record's video id,
 * and the avatar opens DetailsActivity when the record's user_xingxing is "true". Both taps log a
 * tracking event with the 1-based row number.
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

public class SportVideoAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private ArrayList<VideoInfoData> videoList;
    private Activity context;
    /**
     * Value of getUser_xingxing that enables the avatar tap.
     */
    private String userXingxingFlag = "true";


    public SportVideoAdapter(Activity context, ArrayList<VideoInfoData> videoList) {
        this.context = context;
        this.videoList = videoList;
        inflater = LayoutInflater.from(this.context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The view type is ignored, since getItemViewType always returns 1.
            return new SportVideoViewHolder(inflater.inflate(R.layout.item_video_sport_list, parent, false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof SportVideoViewHolder) {
            if (videoList.size() > 0) {
                final SportVideoViewHolder listHolder = (SportVideoViewHolder) holder;
                final VideoInfoData itemData = videoList.get(position);

                DisplayMetrics dm = new DisplayMetrics();
                ScreenUtils.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels / 2;
                final ViewGroup.LayoutParams params = listHolder.coverPic.getLayoutParams();
                // Height and width must parse as decimal integers or Integer.parseInt throws.
                int height = Integer.parseInt(itemData.getHeight());
                int width = Integer.parseInt(itemData.getWidth());
                int setImgHeight;
                if (width != 0) {
                    // Integer arithmetic truncates: with a 540 px cell and a 720 x 1280 video, 540
                    // * 1280 / 720 = 960. When width is 0 the layout height is not changed.
                    setImgHeight = (screenWidth * height) / width;
                    params.height = setImgHeight;
                    listHolder.coverPic.setLayoutParams(params);
                }
                listHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.trackEvent(context,
                                 String.format(context.getString(R.string.Short_video_sport_gather_all), position+1));
                        String videoId = itemData.getVideo_id();
                        VideoDetailsActivity.start(context, videoId);
                    }
                });
                // Both images are skipped only when the cover and avatar URLs are both empty; if
                // either one is present, both loads are issued.
                if (TextUtils.isEmpty(itemData.getCover()) && TextUtils.isEmpty(itemData.getUser_avatar())) {
                } else {
                    com.bumptech.glide.Glide.with(context).load(itemData.getCover()).asBitmap().dontAnimate().placeholder(R.drawable.order_item_bg).into(listHolder.coverPic);
                    com.bumptech.glide.Glide.with(context).load(itemData.getUser_avatar()).asBitmap().placeholder(R.drawable.vip_avatar_placeholder).into(listHolder.headIcon);
                }
                if (TextUtils.isEmpty(itemData.getOne_sentence())) {
                    listHolder.contentText.setVisibility(View.GONE);
                } else {
                    listHolder.contentText.setVisibility(View.VISIBLE);
                    // Captions over 30 characters keep their first 30 plus "...".
                    if (itemData.getOne_sentence().length() > 30) {
                        String contentTextStr = itemData.getOne_sentence().substring(0, 30);
                        listHolder.contentText.setText(String.format("%s...", contentTextStr));
                    } else {
                        listHolder.contentText.setText(itemData.getOne_sentence());
                    }
                }
                String VideoNickText = itemData.getUser_nickname();
                // Nicknames over 5 characters keep the first 5 plus "...", so "abcdefg" becomes
                // "abcde...".
                if (!TextUtils.isEmpty(VideoNickText) && VideoNickText.length() > 5) {
                    String nickStr = VideoNickText.substring(0, 5);
                    listHolder.nickText.setText(String.format("%s...", nickStr));
                } else {
                    listHolder.nickText.setText(VideoNickText);
                }

                // show_time is written verbatim into the time label; an empty value leaves the
                // label's text unchanged.
                String lookNumbers = itemData.getShow_time();
                if (!TextUtils.isEmpty(lookNumbers)) {
                    listHolder.timeText.setText(lookNumbers);
                }
                listHolder.headIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.trackEvent(context,
                                String.format(context.getString(R.string.Short_video_sport_gather_all), position+1));
                        // Only a user_xingxing of "true" opens DetailsActivity; the tap is tracked
                        // regardless.
                        if (itemData.getUser_xingxing().equals(userXingxingFlag)) {
                            DetailsActivity.start(context, itemData.getUser_id());
                        }
                    }
                });
            }

        }
    }


    @Override
    public int getItemCount() {
        // An empty list yields 0 rows, so no placeholder is shown.
        return videoList.size() == 0 ? 0 : videoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;

    }



    class SportVideoViewHolder extends RecyclerView.ViewHolder {
        RoundAngleImageView coverPic;
        TextView contentText;
        CircleImageView headIcon;
        TextView nickText;
        TextView timeText;


        public SportVideoViewHolder(View view) {
            super(view);

            coverPic = (RoundAngleImageView) view.findViewById(R.id.iv_video_cover_pic);
            contentText = (TextView) view.findViewById(R.id.tv_video_content);
            headIcon = (CircleImageView) view.findViewById(R.id.iv_video_head_icon);
            nickText = (TextView) view.findViewById(R.id.tv_video_nick);
            timeText = (TextView) view.findViewById(R.id.video_time);


        }
    }


}
