/*
 * Feeds a staggered-grid list of short-video records. For each position it chooses between a
 * placeholder row, a video card and a full-image activity card. getItemCount and getItemViewType
 * both depend on whether videoList is empty and on each record's is_activity value, and
 * onCreateViewHolder maps those type numbers to the three holders, so the three methods must stay
 * in step. A tap on a video card posts the non-activity records as a sticky event and then starts
 * VideoDetailsActivity, while a tap on an activity card hands the whole list to SportActivity. The
 * adapter keeps the caller's list reference, so changes to that list show up on the next bind.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.event.VideoDetailsEvent;
import com.fenbefen.xingxing.mode.VideoInfoData;
import com.fenbefen.xingxing.ui.activity.DetailsActivity;
import com.fenbefen.xingxing.ui.activity.SportActivity;
import com.fenbefen.xingxing.ui.activity.VideoDetailsActivity;
import com.fenbefen.xingxing.ui.widget.CircleImageView;
import com.fenbefen.xingxing.ui.widget.RoundAngleImageView;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.NetworkUtils;
import com.fenbefen.xingxing.utils.ScreenUtils;

import java.util.ArrayList;

public class ShortVideoAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private ArrayList<VideoInfoData> videoList;
    private Context context;
    /**
     * Rebuilt on each video card tap and posted in the sticky event; the same instance is reused
     * across taps, so each tap clears and refills the list that the previous event carried.
     */
    ArrayList<VideoInfoData> filteredList = new ArrayList<>();
    /**
     * Value of getUser_xingxing that lets an avatar tap open DetailsActivity.
     */
    private String userXingxingFlag = "true";
    /**
     * Value of getIs_activity that marks a record as an activity card, view type 2.
     */
    private String activityFlag = "true";

    public ShortVideoAdapter(Activity context, ArrayList<VideoInfoData> videoList) {
        this.context = context;
        this.videoList = videoList;
        inflater = LayoutInflater.from(this.context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 only comes up when videoList is empty, and any type other than 0 or 1 gets the
        // activity card.
        if (viewType == 0) {
            View headView = inflater.inflate(R.layout.empty_view_holder, parent, false);
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) headView.getLayoutParams();
            // Full span stretches the placeholder across every grid column; the cast requires the
            // RecyclerView to use a StaggeredGridLayoutManager.
            params.setFullSpan(true);
            return new EmptyViewHolder2(headView);
        } else if (viewType == 1) {
            return new VideoViewHolder(inflater.inflate(R.layout.item_video_list, parent, false));
        } else {
            return new ImageViewHolder(inflater.inflate(R.layout.sport_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof VideoViewHolder) {
            final VideoViewHolder listHolder = (VideoViewHolder) holder;

            // position indexes videoList directly, which holds because a non-empty list has
            // exactly one row per record.
            final VideoInfoData itemData = videoList.get(position);
            listHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.trackEvent(context,
                            String.format(context.getString(R.string.Short_video_main_page_item_view_click), position));
                    // Collects every record whose is_activity is not "true", null included, so the
                    // details screen receives only playable videos in their list order.
                    filteredList.clear();
                    for (int i = 0; i < videoList.size(); i++) {

                        if (!"true".equals(videoList.get(i).getIs_activity())) {

                            filteredList.add(videoList.get(i));
                        }
                    }
                    VideoDetailsEvent videoDetailsEvent = new VideoDetailsEvent();
                    videoDetailsEvent.setList(filteredList);
                    // Posted sticky so VideoDetailsActivity can still pick up the list after it
                    // starts, even though the post happens before start is called.
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(videoDetailsEvent);
                    // The id comes from videoList at the tapped position, not from filteredList,
                    // whose indexes differ once activity records are removed.
                    VideoDetailsActivity.start(context, videoList.get(position).getVideo_id());
                }
            });
            // Both fields must be decimal integer strings; Integer.parseInt throws
            // NumberFormatException on anything else, including null.
            int height = Integer.parseInt(itemData.getHeight());
            int width = Integer.parseInt(itemData.getWidth());
            ViewGroup.LayoutParams params = listHolder.coverPic.getLayoutParams();
            DisplayMetrics dm = new DisplayMetrics();
            ScreenUtils.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Half the display width is taken as the cell width for the cover.
            int screenWidth = dm.widthPixels / 2;
            int setImgHeight = screenWidth;
            if (width != 0 && height != 0) {
                // Keeps the cover's aspect ratio at the cell width: a 1080 px display gives 540,
                // and a 720 x 1280 video gives 540 * 1280 / 720 = 960 px tall.
                setImgHeight = (int) ((screenWidth * height) / (float) width);
                params.height = setImgHeight;
                listHolder.coverPic.setLayoutParams(params);
            } else {
                // unknown size: fall back to a square cover
                width = screenWidth;
                // Resetting width and height here makes the Glide override below come out as
                // screenWidth by screenWidth, matching the square cell.
                height = screenWidth;
                params.width = screenWidth;
                params.height = setImgHeight;
                listHolder.coverPic.setLayoutParams(params);
            }
            if (!TextUtils.isEmpty(itemData.getCover())) {

                // The override repeats the layout height calculation so the decoded bitmap matches
                // the cell; no load starts when the cover URL is empty.
                com.bumptech.glide.Glide.with(context).load(itemData.getCover()).asBitmap().dontAnimate().override(screenWidth, (int) ((float) (screenWidth * height) / width)).placeholder(R.drawable.order_item_bg).into(listHolder.coverPic);

            }

            if (!TextUtils.isEmpty(itemData.getUser_avatar())) {

                // The avatar is cropped to a circle by a transformation that draws its bitmaps
                // from Glide's shared pool.
                com.bumptech.glide.Glide.with(context).load(itemData.getUser_avatar()).placeholder(R.drawable.vip_avatar_placeholder).bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(com.bumptech.glide.Glide.get(context).getBitmapPool())}).into(listHolder.headIcon);
            }
            if (TextUtils.isEmpty(itemData.getOne_sentence())) {
                listHolder.contentText.setVisibility(View.GONE);
            } else {
                listHolder.contentText.setVisibility(View.VISIBLE);
                // Sentences longer than 30 characters are cut to their first 30 and suffixed with
                // "...".
                if (itemData.getOne_sentence().length() > 30) {
                    String contentTextStr = itemData.getOne_sentence().substring(0, 30);
                    listHolder.contentText.setText(String.format("%s...", contentTextStr));
                } else {
                    listHolder.contentText.setText(itemData.getOne_sentence());
                }
            }
            String VideoNickText = itemData.getUser_nickname();
            // Nicknames over 5 characters keep the first 5 plus "...", so "abcdefgh" shows as
            // "abcde..."; null or empty nicknames are set as they are.
            if (!TextUtils.isEmpty(VideoNickText) && VideoNickText.length() > 5) {
                String nickStr = VideoNickText.substring(0, 5);
                listHolder.nickText.setText(String.format("%s...", nickStr));
            } else {
                listHolder.nickText.setText(VideoNickText);
            }

            String lookNumbers = itemData.getPlay_count();
            // An empty play count leaves the text view's current text in place.
            if (!TextUtils.isEmpty(lookNumbers)) {

                listHolder.lookNumberText.setText(FormatUtils.formatNumber(lookNumbers));
            }
            listHolder.headIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.trackEvent(context,
                            String.format(context.getString(R.string.Short_video_main_page_item_header_click), position));
                    // Only users whose user_xingxing equals "true" open DetailsActivity; the tap
                    // is tracked either way.
                    if (itemData.getUser_xingxing().equals(userXingxingFlag)) {
                        DetailsActivity.start(context, itemData.getUser_id());
                    }
                }
            });

        } else if (holder instanceof ImageViewHolder) {
            final ImageViewHolder listHolder = (ImageViewHolder) holder;
            final VideoInfoData videoInfoData = videoList.get(position);
            final String activity_id = videoInfoData.getActivity_id();
            String cover = videoInfoData.getCover();

            if (!TextUtils.isEmpty(cover)) {

                // A URL containing ".gif" anywhere is loaded as an animated GIF with its source
                // data disk-cached; any other URL loads as a still image.
                if (cover.contains(".gif")) {

                    com.bumptech.glide.Glide.with(context).load(cover).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(listHolder.videoPic);
                } else {
                    com.bumptech.glide.Glide.with(context).load(cover).dontAnimate().into(listHolder.videoPic);
                }

            }
            listHolder.videoPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.trackEvent(context,
                            String.format(context.getString(R.string.Short_video_main_page_item_view_click), position));
                    // SportActivity receives the adapter position and the full unfiltered list,
                    // activity records included.
                    SportActivity.start(context, position, videoList, activity_id);
                }
            });
        } else {
            EmptyViewHolder2 emptyViewHolder = (EmptyViewHolder2) holder;

            // Network state is checked at bind time, so when offline the placeholder shows a
            // no-network message instead of no-data.
            if (NetworkUtils.isNetworkAvailable(context)) {
                emptyViewHolder.iconView.setImageResource(R.drawable.message_empty);
                emptyViewHolder.tipText.setText(context.getString(R.string.no_data));
            } else {
                emptyViewHolder.iconView.setImageResource(R.drawable.no_net_image);
                emptyViewHolder.tipText.setText(context.getString(R.string.no_net));
            }

        }


    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so that the placeholder holder gets bound.
        return videoList.size() == 0 ? 1 : videoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This must agree with onCreateViewHolder: 0 for an empty list, 2 when is_activity equals
        // "true", otherwise 1. Like the click filter, a null getIs_activity() counts as a video.
        return videoList.size() == 0 ? 0 : activityFlag.equals(videoList.get(position).getIs_activity()) ? 2 : 1;
    }

    private class VideoViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        RoundAngleImageView coverPic;
        TextView contentText;
        CircleImageView headIcon;
        TextView nickText;
        TextView lookNumberText;

        public VideoViewHolder(View view) {
            super(view);
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item);
            coverPic = (RoundAngleImageView) view
                    .findViewById(R.id.iv_video_cover_pic);
            contentText = (TextView) view.findViewById(R.id.tv_video_content);
            headIcon = (CircleImageView) view.findViewById(R.id.iv_video_head_icon);
            nickText = (TextView) view.findViewById(R.id.tv_video_nick);
            lookNumberText = (TextView) view
                    .findViewById(R.id.video_look_number);

        }
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {
        RoundAngleImageView videoPic;

        public ImageViewHolder(View headView) {
            super(headView);
            videoPic = (RoundAngleImageView) headView.findViewById(R.id.video_pic);
        }

    }

    private class EmptyViewHolder2 extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView tipText;

        public EmptyViewHolder2(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.iv_not_data_icon);
            tipText = (TextView) itemView.findViewById(R.id.tv_not_data_tip);
        }
    }
}
