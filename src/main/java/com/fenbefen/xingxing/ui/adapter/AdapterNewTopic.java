/*
 * Renders a list of TopicDetailData entries in a RecyclerView. Each entry becomes a video, audio,
 * one-, two- or three-image, text or banner row, and a single empty row appears when the list has
 * no entries. getItemViewType classifies an entry from its type string and the media counted in
 * its show list, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills the
 * shared author, title and counter views through bindTopicCommon, then runs a media-specific
 * binder. Taps go to OnItemActionListener, while collect and like taps change the entry in
 * topicList, refresh the rows and only then send the request through UserPresenter; sourceType
 * decides layouts, click index offsets and analytics names, and the public update methods apply
 * counter changes by topic id.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.TopicBannerData;
import com.fenbefen.xingxing.mode.TopicDetailData;
import com.fenbefen.xingxing.mode.TopicShow;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.activity.WapActivity;
import com.fenbefen.xingxing.ui.holder.EmptyViewHolder;
import com.fenbefen.xingxing.ui.holder.TopicBannerHolder;
import com.fenbefen.xingxing.ui.widget.RoundAngleImageView;
import com.fenbefen.xingxing.ui.widget.WrapAdapter;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.DateUtils;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.NetworkUtils;
import com.fenbefen.xingxing.utils.ScreenUtils;
import com.fenbefen.xingxing.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AdapterNewTopic extends RecyclerView.Adapter {

    /**
     * Used for resources, drawables, analytics events, network checks and starting WapActivity
     * from banner taps.
     */
    private Context context;
    /**
     * The constructor keeps the caller's list reference. Taps and the update methods write into
     * these entries, and getItemCount reads its size on every layout pass.
     */
    private List<TopicDetailData> topicList;
    private LayoutInflater inflater;
    /**
     * One list shared by every banner bind. bindBanner clears it and refills it with the covers of
     * the banner being bound, then hands it to the carousel as page data.
     */
    private List<String> bannerCovers = new ArrayList<>();
    /**
     * Must be set through setOnItemActionListener before any row is tapped, because every click
     * listener calls it without a null check.
     */
    public OnItemActionListener onItemActionListener;

    /**
     * View-type codes returned by getItemViewType, with typeBanner at 0. Codes 2 to 6 equal the
     * codes resolveShowType returns, so one media code maps straight to one row type; typeText (7)
     * covers rows with no media to show.
     */
    private final int typeEmpty = 1;
    private final int typeVideo = 2;
    private final int typeAudio = 3;
    private final int typeOneImage = 4;
    private final int typeTwoImage = 5;
    private final int typeThreeImage = 6;
    private final int typeText = 7;
    private final int typeBanner = 0;

    /**
     * Topic id of the latest collect or like tap. It is overwritten on each tap just before the
     * request is sent.
     */
    private String currentTopicId;
    /**
     * Sends the collect, uncollect and like requests for the tapped topic.
     */
    private final UserPresenter topicBiz;
    /**
     * Carousel of the last banner row bound; each bindBanner call replaces it.
     */
    private ConvenientBanner banner;
    /**
     * Prefix for aggregation-page (sourceType 2) analytics names. It stays null with the
     * three-argument constructor, and Java string concatenation then writes "null" in its place.
     */
    private String labelName;
    private boolean isFirstBannerLoad = true; //轮播图是否是第一次加载
    /**
     * Scratch counters shared by getItemViewType and resolveShowType. They hold the media counts
     * of the entry being classified and mean nothing between calls.
     */
    private int videoCount = 0;
    private int audioCount = 0;
    private int imageCount = 0;

    /**
     * Also picks the empty-row layout, update time versus publish text, label visibility, the
     * minus-one click offset and the analytics event names.
     */
    private int sourceType; // 1代表从话题管理界面过来的  2代表是聚合页  3代表从精华区过来的

    /**
     * Leaves labelName null; aggregation pages whose analytics names need the label should use the
     * four-argument form.
     */
    public AdapterNewTopic(Context context, List<TopicDetailData> topicList, int sourceType) {
        this.context = context;
        this.topicList = topicList;
        inflater = LayoutInflater.from(context);
        topicBiz = new UserPresenter(context);
        this.sourceType = sourceType;
    }

    /**
     * Same setup as the three-argument constructor, plus the label that prefixes aggregation-page
     * analytics names.
     */
    public AdapterNewTopic(Context context, List<TopicDetailData> topicList, int sourceType, String labelName) {
        this.context = context;
        this.topicList = topicList;
        inflater = LayoutInflater.from(context);
        topicBiz = new UserPresenter(context);
        this.sourceType = sourceType;
        this.labelName = labelName;
    }

    /**
     * Receives row taps. The position is the index into topicList worked out in bindTopicCommon,
     * which for sourceType 1 and 2 is one less than the adapter position.
     */
    public interface OnItemActionListener {
        void onAvatarClick(View view, int position);

        void onLabelClick(View view, int position);

        void onCommentClick(View view, int position);

        void onShareClick(View view, int position);
    }

    /**
     * Every click listener reads this field at tap time, so a new listener takes effect for rows
     * that are already bound.
     */
    public void setOnItemActionListener(OnItemActionListener onListener) {
        onItemActionListener = onListener;
    }


    /**
     * Classifies one row. The counters are zeroed first because resolveShowType only adds to them;
     * without the reset, counts from earlier positions would leak into this one. Type "1" with
     * media goes through resolveShowType: img, img, video gives video 1, code 2, typeVideo, while
     * img, img gives code 5, typeTwoImage. Type "2" with banners gives typeBanner, and everything
     * else ends at typeText.
     */
    @Override
    public int getItemViewType(int position) {
        imageCount = 0;
        audioCount = 0;
        videoCount = 0;
        // Checked first because getItemCount reports one row for an empty list, so position 0
        // would otherwise index an empty list.
        if (topicList.size() == 0) {
            return typeEmpty;
        } else if ("1".equals(topicList.get(position).getType())) {
            if (topicList.get(position).getShowList() != null && topicList.get(position).getShowList().size() > 0) {
                /*
                 * showType： 2 代表含有视频 3 代表含有音频 4、5、6 代表含有一张、两张、三张及以上图片
                 * showType：为0的话 代表没有可展示的视频、音频和图片
                 * */
                int showType = resolveShowType(topicList.get(position).getShowList());
                // A code of 0 means no img, video or audio entries. It matches no branch and falls
                // through to the final typeText.
                if (showType == 2) {
                    return typeVideo;
                } else if (showType == 3) {
                    return typeAudio;
                } else if (showType == 4) {
                    return typeOneImage;
                } else if (showType == 5) {
                    return typeTwoImage;
                } else if (showType == 6) {
                    return typeThreeImage;
                } else if (showType == 7) {
                    return typeText;
                }
            }
        } else if ("2".equals(topicList.get(position).getType())) {
            // A null or empty banner list sends a type "2" entry to typeText, so it renders
            // through the one-image holder as a text row.
            if (topicList.get(position).getTopicBannerList() != null && topicList.get(position).getTopicBannerList().size() > 0) {
                return typeBanner;
            }
        }

        return typeText;
    }

    /**
     * Counts img, video and audio entries into the shared fields and reduces them to a code by
     * fixed priority: any video wins, then any audio, then the image count (1 gives 4, 2 gives 5,
     * 3 or more gives 6), and no media gives 0. For example img, audio, img returns 3. Other
     * source strings are ignored, and a null source type makes the string switch throw
     * NullPointerException.
     */
    private int resolveShowType(List<TopicShow> list) {
        for (int i = 0; i < list.size(); i++) {
            switch (list.get(i).getSourceType()) {
                case "img"://图片
                    imageCount++;
                    break;
                case "video"://视频
                    videoCount++;
                    break;
                case "audio": //音频
                    audioCount++;
                    break;
                default:
                    break;
            }
        }
        return videoCount > 0 ? 2 : audioCount > 0 ? 3 : imageCount == 1 ? 4 : imageCount == 2 ? 5 : imageCount >= 3 ? 6 : 0;
    }

    /**
     * Inflates with attachToRoot false, as RecyclerView requires, and pairs each view type with
     * its holder. typeText reuses the one-image layout, and bindOneImage later hides its cover.
     * Every code getItemViewType can return has a branch here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == typeEmpty) {
            View rootView = null;
            // Topic management and aggregation pages get their own empty layout; every other
            // source uses the generic one.
            if (sourceType == 1 || sourceType == 2) {
                rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.topic_empty_view_holder, parent, false);
            } else {
                rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.empty_view_holder, parent, false);
            }

            holder = new EmptyViewHolder(rootView);
        } else if (viewType == typeVideo) {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_topic_video_layout, parent, false);
            holder = new VideoViewHolder(rootView);
        } else if (viewType == typeAudio) {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_topic_audio_layout, parent, false);
            holder = new AudioViewHolder(rootView);
        } else if (viewType == typeOneImage || viewType == typeText) {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_topic_one_image_layout, parent, false);
            holder = new OneImageViewHolder(rootView);
        } else if (viewType == typeTwoImage) {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_topic_two_image_layout, parent, false);
            holder = new TwoImageViewHolder(rootView);
        } else if (viewType == typeThreeImage) {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_topic_three_image_layout, parent, false);
            holder = new ThreeImageViewHolder(rootView);
        } else if (viewType == typeBanner) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_banner_item, parent, false);
            holder = new TopicBannerHolder(rootView);
        }
        return holder;
    }

    /**
     * Dispatches on the holder class, not the view type, so text rows arrive as
     * OneImageViewHolder. Every topic holder first gets bindTopicCommon, which installs the
     * listeners, and then its media binder fills the content views.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            TopicDetailData videoTopic = topicList.get(position);
            // The listeners receive getAdapterPosition() rather than position, and bindTopicCommon
            // subtracts one from it for sourceType 1 and 2.
            bindTopicCommon(videoTopic, videoViewHolder.getAdapterPosition(), videoViewHolder.userIcon, videoViewHolder.ageLabel, videoViewHolder.userName, videoViewHolder.createText, videoViewHolder.playCount, videoViewHolder.commentNum, videoViewHolder.thumbUpNum, videoViewHolder.collectNum, videoViewHolder.starIcon, videoViewHolder.collectIcon, videoViewHolder.contentText, videoViewHolder.labelTitle, videoViewHolder.topicTitle, videoViewHolder.commentLayout, videoViewHolder.shareLayout, videoViewHolder.itemLayout, videoViewHolder.officialLabel, videoViewHolder.collectLayout);
            bindVideoCover(videoViewHolder, videoTopic);
        } else if (holder instanceof AudioViewHolder) {
            AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
            TopicDetailData audioTopic = topicList.get(position);
            bindTopicCommon(audioTopic, audioViewHolder.getAdapterPosition(), audioViewHolder.userIcon, audioViewHolder.ageLabel, audioViewHolder.userName, audioViewHolder.createText, audioViewHolder.playCount, audioViewHolder.commentNum, audioViewHolder.thumbUpNum, audioViewHolder.collectNum, audioViewHolder.starIcon, audioViewHolder.collectIcon, audioViewHolder.contentText, audioViewHolder.labelTitle, audioViewHolder.topicTitle, audioViewHolder.commentLayout, audioViewHolder.shareLayout, audioViewHolder.itemLayout, audioViewHolder.officialLabel, audioViewHolder.collectLayout);
            bindAudio(audioViewHolder, audioTopic);
        } else if (holder instanceof OneImageViewHolder) {
            OneImageViewHolder iamgeViewHolder = (OneImageViewHolder) holder;
            TopicDetailData imageTopic = topicList.get(position);
            bindTopicCommon(imageTopic, iamgeViewHolder.getAdapterPosition(), iamgeViewHolder.userIcon, iamgeViewHolder.ageLabel, iamgeViewHolder.userName, iamgeViewHolder.createText, iamgeViewHolder.playCount, iamgeViewHolder.commentNum, iamgeViewHolder.thumbUpNum, iamgeViewHolder.collectNum, iamgeViewHolder.starIcon, iamgeViewHolder.collectIcon, iamgeViewHolder.contentText, iamgeViewHolder.labelTitle, iamgeViewHolder.topicTitle, iamgeViewHolder.commentLayout, iamgeViewHolder.shareLayout, iamgeViewHolder.itemLayout, iamgeViewHolder.officialLabel, iamgeViewHolder.collectLayout);
            // A text row with an empty show list hides the cover. A text row whose show list holds
            // only non-media entries still takes the image path and loads entry 0.
            if (imageTopic.getShowList() != null && imageTopic.getShowList().size() > 0) {
                bindOneImage(iamgeViewHolder, imageTopic, "image");
            } else {
                bindOneImage(iamgeViewHolder, imageTopic, "text");
            }

        } else if (holder instanceof TwoImageViewHolder) {
            TwoImageViewHolder twoViewHolder = (TwoImageViewHolder) holder;
            TopicDetailData twoImageTopic = topicList.get(position);
            bindTopicCommon(twoImageTopic, twoViewHolder.getAdapterPosition(), twoViewHolder.userIcon, twoViewHolder.ageLabel, twoViewHolder.userName, twoViewHolder.createText, twoViewHolder.playCount, twoViewHolder.commentNum, twoViewHolder.thumbUpNum, twoViewHolder.collectNum, twoViewHolder.starIcon, twoViewHolder.collectIcon, twoViewHolder.contentText, twoViewHolder.labelTitle, twoViewHolder.topicTitle, twoViewHolder.commentLayout, twoViewHolder.shareLayout, twoViewHolder.itemLayout, twoViewHolder.officialLabel, twoViewHolder.collectLayout);
            bindTwoImage(twoViewHolder, twoImageTopic);
        } else if (holder instanceof ThreeImageViewHolder) {
            ThreeImageViewHolder threeViewHolder = (ThreeImageViewHolder) holder;
            TopicDetailData threeImageTopic = topicList.get(position);
            bindTopicCommon(threeImageTopic, threeViewHolder.getAdapterPosition(), threeViewHolder.userIcon, threeViewHolder.ageLabel, threeViewHolder.userName, threeViewHolder.createText, threeViewHolder.playCount, threeViewHolder.commentNum, threeViewHolder.thumbUpNum, threeViewHolder.collectNum, threeViewHolder.starIcon, threeViewHolder.collectIcon, threeViewHolder.contentText, threeViewHolder.labelTitle, threeViewHolder.topicTitle, threeViewHolder.commentLayout, threeViewHolder.shareLayout, threeViewHolder.itemLayout, threeViewHolder.officialLabel, threeViewHolder.collectLayout);
            bindThreeImage(threeViewHolder, threeImageTopic);

        } else if (holder instanceof TopicBannerHolder) {
            // Banner rows carry their slides in the entry's banner list, which getItemViewType has
            // already found to be non-empty.
            TopicBannerHolder bannerHolder = (TopicBannerHolder) holder;
            final List<TopicBannerData> topicBannerList = topicList.get(position).getTopicBannerList();
            bindBanner(bannerHolder, topicBannerList);
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;

            // Chooses between the no-data and no-network states at bind time, so the row reflects
            // a connectivity change only when it is rebound. The cast requires the icon to sit
            // inside a LinearLayout.
            if (NetworkUtils.isNetworkConnected(context)) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) emptyViewHolder.notDataIcon.getLayoutParams();
                lp.setMargins(0, ScreenUtils.dp2px(70f), 0, 0);
                emptyViewHolder.notDataIcon.setLayoutParams(lp);
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.message_empty);
                emptyViewHolder.notDataTip.setText(context.getString(R.string.no_data));
            } else {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) emptyViewHolder.notDataIcon.getLayoutParams();
                // When offline, the icon is pushed toward the middle: half the screen height minus
                // 150dp. On a 1920 px high screen where dp2px(150f) gives 450, the top margin is
                // 960 − 450 = 510 px.
                lp.setMargins(0, ScreenUtils.getScreenHeight() / 2 - ScreenUtils.dp2px(150f), 0, 0);
                emptyViewHolder.notDataIcon.setLayoutParams(lp);
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
                emptyViewHolder.notDataTip.setText(context.getString(R.string.no_net));
            }
        }
    }

    /**
     * Copies each slide's cover URL into bannerCovers in order, so carousel page i shows slide i.
     * The click listener indexes the topicBannerList captured by this call with the same i.
     */
    private void bindBanner(TopicBannerHolder bannerHolder, final List<TopicBannerData> topicBannerList) {

        bannerCovers.clear();
        for (int i = 0; i < topicBannerList.size(); i++) {
            bannerCovers.add(topicBannerList.get(i).getCover());
        }
        // BannerImageHolder builds the view for each page and loads that page's cover.
        banner = bannerHolder.banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerImageHolder();
            }
        }, bannerCovers);
        // A single slide turns off looping and the dot indicator; two or more slides turn both on.
        if (bannerCovers.size() == 1) {
            banner.setPointViewVisible(false);
            banner.setCanLoop(false);
        } else {
            banner.setCanLoop(true);
            banner.setPointViewVisible(true);
        }
        // Turning every 5000 ms starts only on the first banner bind of this adapter instance.
        // Later rebinds find the flag false and do not call startTurning again.
        if (isFirstBannerLoad) {
            banner.startTurning(5000L);
            isFirstBannerLoad = false;
        }
        banner.setPageIndicator(new int[]{R.drawable.tc_banner_dot2, R.drawable.tc_banner_dot})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The jump target opens only when it is non-empty, but the click is
                        // reported to the server either way.
                        if (!TextUtils.isEmpty(topicBannerList.get(position).getJump_dest())) {
                            WapActivity.startPage(context, topicBannerList.get(position).getJump_dest(), null);
                        }
                        NetworkBizImpl biz = new NetworkBizImpl(context);
                        // The click report's callbacks receive the result and do nothing with it,
                        // so a failed report has no visible effect.
                        biz.clickTopicBanner(topicBannerList.get(position).getId(), context.getString(R.string.android), AppUtils.getClientInfo(), new ResultCallback() {
                            @Override
                            public void failed(Object obj) {
                                handleFailed((NetworkResult) obj);
                            }

                            @Override
                            public void success(Object obj) {
                                handleSuccess((NetworkResult) obj);
                            }

                            @Override
                            public void error(Throwable t, int errorNo) {
                            }

                            public void handleSuccess(NetworkResult result) {

                            }

                            public void handleFailed(NetworkResult result) {

                            }
                        });
                    }

                });
    }

    private void bindVideoCover(VideoViewHolder videoViewHolder, TopicDetailData videoTopic) {

        for (int i = 0; i < videoTopic.getShowList().size(); i++) {
            // Starts a cover load for every video entry into the same view. Glide replaces an
            // earlier request on a view with a later one, so with several videos the last video's
            // cover stays.
            if (videoTopic.getShowList().get(i).getSourceType().equals("video")) {
                //绑定视频封面
                com.bumptech.glide.Glide.with(App.getAppContext())
                        .load(videoTopic.getShowList().get(i).getCoverPath())
                        .asBitmap()
                        .placeholder(R.drawable.placeholder_mine)
                        .priority(com.bumptech.glide.Priority.HIGH)
                        .centerCrop()
                        .into(videoViewHolder.videoCover);
            }
        }
    }

    /**
     * Fills the views every topic row shares and installs all its click listeners. Each counter
     * falls back to a fixed label when it is empty or "0": collecttimes "0" shows 收藏, while "1234"
     * shows FormatUtils.formatCount("1234"). The listeners use the passed position, reduced by one
     * for sourceType 1 and 2, to index topicList, so that offset must match how rows map to
     * entries.
     */
    private void bindTopicCommon(TopicDetailData topicInfo, int position, ImageView userIcon, TextView ageLabel, TextView userName, TextView createText, TextView playCount, TextView commentNum, TextView thumbUpNum, TextView collectNum, final ImageView starIcon, final ImageView collectIcon, TextView contentText, TextView labelTitle, TextView topicTitle, LinearLayout commentLayout, LinearLayout shareLayout, LinearLayout viewLayout, TextView officialLabel, LinearLayout llCollect) {
        // The avatar is cropped to a circle using Glide's shared bitmap pool, and the placeholder
        // shows until it loads.
        com.bumptech.glide.Glide.with(App.getAppContext())
                .load(topicInfo.getAvator())
                .placeholder(R.drawable.videochat_head_icon)
                .priority(com.bumptech.glide.Priority.HIGH)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(com.bumptech.glide.Glide.get(context).getBitmapPool())})
                .into(userIcon);
        // Only "1" picks the blue style; any other gender value, null included, gets the pink
        // style.
        if ("1".equals(topicInfo.getGender())) {
            ageLabel.setBackground(ContextCompat.getDrawable(context, R.drawable.gender_blue_bg));
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.home_find_boy);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ageLabel.setCompoundDrawables(drawable, null, null, null);
        } else {
            ageLabel.setBackground(ContextCompat.getDrawable(context, R.drawable.gender_pink_bg));
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.home_find_girl);
            // setCompoundDrawables draws with the bounds already on the drawable, unlike
            // setCompoundDrawablesWithIntrinsicBounds, which is why both branches first set the
            // bounds to the minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ageLabel.setCompoundDrawables(drawable, null, null, null);
        }
        ageLabel.setText(topicInfo.getAge());
        // Names longer than 8 characters are cut to the first 8 plus "...", so a 10-character name
        // shows 8 characters and the ellipsis. The nickname must not be null.
        if (topicInfo.getNickName().length() > 8) {
            String resultName = topicInfo.getNickName().substring(0, 8);
            userName.setText(String.format("%s...", resultName));
        } else {
            userName.setText(topicInfo.getNickName());
        }
        //话题管理界面显示更新时间，其他页面显示发布文案
        if (sourceType == 1) {
            // The update value is parsed as a long timestamp. An empty value leaves the text as it
            // was, and a non-numeric one throws NumberFormatException.
            if (!TextUtils.isEmpty(topicInfo.getUpdated())) {
                String createTime = DateUtils.format("yyyy-MM-dd HH:mm", Long.parseLong(topicInfo.getUpdated()));
                createText.setText(createTime);
            }
        } else {
            createText.setText(topicInfo.getPublicText());
        }

        // A non-empty play count always gets the 次浏览 suffix. Unlike the three counters below, "0"
        // is formatted rather than replaced with a label.
        playCount.setText(TextUtils.isEmpty(topicInfo.getPlaytimes()) ? context.getString(R.string.L_visits) : FormatUtils.formatCount(topicInfo.getPlaytimes()) + "次浏览");
        commentNum.setText(TextUtils.isEmpty(topicInfo.getCommenttimes()) || topicInfo.getCommenttimes().equals("0") ? context.getString(R.string.comment) : FormatUtils.formatCount(topicInfo.getCommenttimes()));
        thumbUpNum.setText(TextUtils.isEmpty(topicInfo.getStartimes()) || topicInfo.getStartimes().equals("0") ? context.getString(R.string.Give_the_thumbs_up) : FormatUtils.formatCount(topicInfo.getStartimes()));
        collectNum.setText(TextUtils.isEmpty(topicInfo.getCollecttimes()) || topicInfo.getCollecttimes().equals("0") ? "收藏" : FormatUtils.formatCount(topicInfo.getCollecttimes()));
        String hasStarInfo = topicInfo.getHasStar();
        // Only "1" shows the liked icon, and likewise for collected below. The constant is the
        // receiver of equals, so a null value shows the off state instead of throwing.
        if ("1".equals(hasStarInfo)) {
            starIcon.setImageResource(R.drawable.item_topic_star_on);
        } else {
            starIcon.setImageResource(R.drawable.item_topic_fabulous_off);
        }

        String hasCollectInfo = topicInfo.getHasCollect();
        if ("1".equals(hasCollectInfo)) {
            collectIcon.setImageResource(R.drawable.item_topic_collect_on);
        } else {
            collectIcon.setImageResource(R.drawable.item_topic_collect_off);
        }

        // Hidden when the entry has no text data; otherwise shown with its content.
        if (topicInfo.getTextData() != null) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(topicInfo.getTextData().getContent());
        } else {
            contentText.setVisibility(View.GONE);
        }

        // Topic management and essence sources show the label text; aggregation pages and any
        // other source hide it.
        if (sourceType == 1 || sourceType == 3) {
            labelTitle.setText(topicInfo.getLabelName());
        } else {
            labelTitle.setVisibility(View.GONE);
        }

        // Official entries show the official badge in place of the gender and age label. Both
        // branches set both views, so a recycled row never shows both.
        if (!TextUtils.isEmpty(topicInfo.getOfficial()) && topicInfo.getOfficial().equals("true")) {
            officialLabel.setVisibility(View.VISIBLE);
            ageLabel.setVisibility(View.GONE);
        } else {
            officialLabel.setVisibility(View.GONE);
            ageLabel.setVisibility(View.VISIBLE);
        }

        // For a sequence above 1, the title gets a serial suffix and everything after the original
        // title is colored. With title "Trip" and sequence "3", content is "Trip" + the Serial
        // string + "3］", and the span runs from index 4 to the end. A non-numeric sequence throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(topicInfo.getSequence()) && Integer.valueOf(topicInfo.getSequence()) > 1) {
            String title = topicInfo.getTopicTitle();
            String content = topicInfo.getTopicTitle() + context.getString(R.string.Serial) + topicInfo.getSequence() + "］";
            //构建SpannableStringBuilder对象，设置setSpan即可
            SpannableStringBuilder ssb = new SpannableStringBuilder(content);
            //给SpannableStringBuilder对象中相应位置的字体设置前景色
            ForegroundColorSpan yellowNum = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ffbb00));
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either
            // edge. Starting at the title's length leaves the title in its normal color.
            ssb.setSpan(yellowNum, title.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            topicTitle.setText(ssb);
        } else {
            topicTitle.setText(topicInfo.getTopicTitle());
        }

        if (sourceType == 1 || sourceType == 2) {
            // 话题管理界面和聚合页的点击位置需减一
            LogUtils.debug("AdapterNewTopic", "============" + position);
            // Every listener captures the same adjusted index, so star, collect, avatar, label,
            // comment, row and share taps all report one position for the row.
            setStarAndCollectClicks(starIcon, thumbUpNum, collectIcon, collectNum, llCollect, position - 1);
            setAvatorClick(userIcon, position - 1);
            setLabelClick(labelTitle, position - 1);
            setCommentClick(commentLayout, position - 1);
            setViewClick(viewLayout, position - 1);
            setShareClick(shareLayout, position - 1);
        } else {
            setStarAndCollectClicks(starIcon, thumbUpNum, collectIcon, collectNum, llCollect, position);
            setAvatorClick(userIcon, position);
            setLabelClick(labelTitle, position);
            setCommentClick(commentLayout, position);
            setViewClick(viewLayout, position);
            setShareClick(shareLayout, position);
        }

    }

    /**
     * Forwards avatar taps with the captured index.
     */
    private void setAvatorClick(ImageView avator, final int pos) {
        avator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemActionListener.onAvatarClick(v, pos);
            }
        });
    }

    /**
     * Hands on the label view itself, which is the same view the click arrives on.
     */
    private void setLabelClick(final TextView tvLabel, final int pos) {
        tvLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemActionListener.onLabelClick(tvLabel, pos);
            }
        });
    }

    /**
     * Forwards the tap, then records an analytics event only for the entry at index 0, with the
     * event name chosen by sourceType. Any other source records nothing.
     */
    private void setCommentClick(final LinearLayout comment, final int pos) {
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemActionListener.onCommentClick(comment, pos);
                if (pos == 0) {
                    switch (sourceType) {
                        case 1:
                            AppUtils.onEvent(context, context.getString(R.string.Topic_comment_click));
                            break;
                        case 2:
                            AppUtils.onEvent(context, labelName + context.getString(R.string.Aggregation_page_Comment_click));
                            break;
                        case 3:
                            AppUtils.onEvent(context, context.getString(R.string.Essence_area_Comment_Click));
                            break;
                        default:
                            break;
                    }
                }

            }
        });
    }

    /**
     * Whole-row taps reuse onCommentClick, so the listener tells a row tap from a comment tap only
     * by the view passed.
     */
    private void setViewClick(final LinearLayout view, final int pos) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemActionListener.onCommentClick(view, pos);
                //列表不足200条时才统计点击位置
                if (topicList.size() < 200) {
                    // Recorded positions are 1-based: for sourceType 1 the entry at pos 4 is
                    // recorded as the Topic_page string + "5" + the Location_OnClick string.
                    switch (sourceType) {
                        case 1:
                            AppUtils.onEvent(context, context.getString(R.string.Topic_page) + (pos + 1) + context.getString(R.string.Location_OnClick));
                            break;
                        case 2:
                            AppUtils.onEvent(context, labelName + context.getString(R.string.Aggregation_page_No) + (pos + 1) + context.getString(R.string.Location_OnClick));
                            break;
                        case 3:
                            AppUtils.onEvent(context, context.getString(R.string.Essence_area) + (pos + 1) + context.getString(R.string.Location_OnClick));
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Forwards share taps; nothing else happens here.
     */
    private void setShareClick(final LinearLayout share, final int pos) {
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemActionListener.onShareClick(share, pos);
            }
        });
    }

    /**
     * Formats a duration in seconds as mm:ss, so 65 gives "01:05". UTC keeps the local offset from
     * shifting the epoch-based date. Only minutes and seconds print, so 3725 seconds shows "02:05"
     * and the hour is dropped. time * 1000 is computed in int, so values above 2,147,483 seconds
     * wrap before widening.
     */
    public String formatDuration(int time) {
        SimpleDateFormat time2 = new SimpleDateFormat("mm:ss", Locale.getDefault());
        time2.setTimeZone(TimeZone.getTimeZone("UTC"));
        return time2.format(new Date(time * 1000));
    }

    /**
     * Collects the audio entries. The cover shows the publisher's avatar, and the duration comes
     * from the first audio entry, parsed as whole seconds; a non-numeric value throws. An entry
     * with no audio leaves the cover and duration as they were.
     */
    private void bindAudio(AudioViewHolder audioViewHolder, TopicDetailData audioTopic) {

        List<TopicShow> audioShowList = new ArrayList<>();
        for (int i = 0; i < audioTopic.getShowList().size(); i++) {
            if (audioTopic.getShowList().get(i).getSourceType().equals("audio")) {
                audioShowList.add(audioTopic.getShowList().get(i));
            }
        }
        if (audioShowList != null && audioShowList.size() > 0) {

            //音频封面使用发布者头像
            com.bumptech.glide.Glide.with(App.getAppContext())
                    .load(audioTopic.getAvator())
                    .asBitmap()
                    .placeholder(R.drawable.occupy_iv)
                    .priority(com.bumptech.glide.Priority.HIGH)
                    .centerCrop()
                    .into(audioViewHolder.audioCover);

            // 绑定时长
            int duration = Integer.valueOf(audioShowList.get(0).getDuration());
            // A duration of "95" becomes formatDuration(95), which is "01:35".
            audioViewHolder.audioDuration.setText(formatDuration(duration));
        }
    }

    /**
     * "text" hides the cover. Any other value loads the first show entry's content as a
     * center-cropped bitmap.
     */
    private void bindOneImage(OneImageViewHolder imageViewHolder, TopicDetailData imageTopic, String type) {
        if (type.equals("text")) {
            imageViewHolder.cover.setVisibility(View.GONE);
        } else {
            if (imageTopic.getShowList() != null && imageTopic.getShowList().size() > 0) {
                com.bumptech.glide.Glide.with(App.getAppContext())
                        .load(imageTopic.getShowList().get(0).getContent())
                        .asBitmap()
                        .placeholder(R.drawable.placeholder_mine)
                        .priority(com.bumptech.glide.Priority.HIGH)
                        .centerCrop()
                        .into(imageViewHolder.cover);
            }
        }
    }

    private void bindTwoImage(TwoImageViewHolder twoViewHolder, TopicDetailData twoImageTopic) {
        // Two equal squares with 4dp between them. On a 1080 px wide screen where dp2px(4f) gives
        // 12, each is (1080 − 12) / 2 = 534 px. Entries 0 and 1 are read without a size check;
        // rows classified as two-image have at least two show entries.
        int imageSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(4f)) / 2;
        LogUtils.debug("AdapterNewTopic", "---two---" + imageSize);
        // override fixes the decode size to the computed square, so Glide does not wait for the
        // view to be measured.
        com.bumptech.glide.Glide.with(App.getAppContext())
                .load(twoImageTopic.getShowList().get(0).getContent())
                .asBitmap()
                .override(imageSize, imageSize)
                .placeholder(R.drawable.placeholder_mine)
                .priority(com.bumptech.glide.Priority.HIGH)
                .centerCrop()
                .into(twoViewHolder.coverOne);
        com.bumptech.glide.Glide.with(App.getAppContext())
                .load(twoImageTopic.getShowList().get(1).getContent())
                .asBitmap()
                .override(imageSize, imageSize)
                .placeholder(R.drawable.placeholder_mine)
                .priority(com.bumptech.glide.Priority.HIGH)
                .centerCrop()
                .into(twoViewHolder.coverTwo);
    }

    private void bindThreeImage(ThreeImageViewHolder threeViewHolder, TopicDetailData threeImageTopic) {
        // Three squares sharing 8dp of gaps. At 1080 px width with dp2px(8f) giving 24, each is
        // (1080 − 24) / 3 = 352 px. A list shorter than three is guarded here and leaves all three
        // covers as they were.
        int imageSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(8f)) / 3;
        LogUtils.debug("AdapterNewTopic", "---three---" + imageSize);
        if (threeImageTopic.getShowList() != null && threeImageTopic.getShowList().size() >= 3) {
            com.bumptech.glide.Glide.with(App.getAppContext())
                    .load(threeImageTopic.getShowList().get(0).getContent())
                    .asBitmap()
                    .override(imageSize, imageSize)
                    .placeholder(R.drawable.placeholder_mine)
                    .priority(com.bumptech.glide.Priority.HIGH)
                    .centerCrop()
                    .into(threeViewHolder.coverOne);
            com.bumptech.glide.Glide.with(App.getAppContext())
                    .load(threeImageTopic.getShowList().get(1).getContent())
                    .asBitmap()
                    .override(imageSize, imageSize)
                    .placeholder(R.drawable.placeholder_mine)
                    .priority(com.bumptech.glide.Priority.HIGH)
                    .centerCrop()
                    .into(threeViewHolder.coverTwo);
            com.bumptech.glide.Glide.with(App.getAppContext())
                    .load(threeImageTopic.getShowList().get(2).getContent())
                    .asBitmap()
                    .override(imageSize, imageSize)
                    .placeholder(R.drawable.placeholder_mine)
                    .priority(com.bumptech.glide.Priority.HIGH)
                    .centerCrop()
                    .into(threeViewHolder.coverThree);
        }
    }

    /**
     * Reports one row for an empty list so the empty-state row appears; getItemViewType turns that
     * row into typeEmpty.
     */
    @Override
    public int getItemCount() {
        return topicList.size() == 0 ? 1 : topicList.size();
    }

    /**
     * Holds the shared topic views plus the video cover. The first eighteen fields use the same
     * ids in every topic holder, so one bindTopicCommon serves all of them.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView userIcon;
        TextView userName;
        TextView contentText;
        TextView labelTitle;
        TextView ageLabel;
        TextView createText;
        TextView playCount;
        TextView commentNum;
        TextView thumbUpNum;
        TextView collectNum;
        TextView topicTitle;
        ImageView starIcon;
        ImageView collectIcon;
        LinearLayout commentLayout;
        LinearLayout shareLayout;
        TextView officialLabel;
        LinearLayout collectLayout;
        ImageView videoCover;
        RelativeLayout videoLayout;

        /**
         * A view whose widget type differs from its cast fails with ClassCastException here; a
         * missing id fails only later, when the null field is used.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            userIcon = (ImageView) itemView.findViewById(R.id.user_icon_iv);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            contentText = (TextView) itemView.findViewById(R.id.topic_content_text);
            labelTitle = (TextView) itemView.findViewById(R.id.tv_label_title);
            ageLabel = (TextView) itemView.findViewById(R.id.age_label_text);
            createText = (TextView) itemView.findViewById(R.id.topic_create_text);
            playCount = (TextView) itemView.findViewById(R.id.play_count);
            commentNum = (TextView) itemView.findViewById(R.id.topic_comment_num);
            thumbUpNum = (TextView) itemView.findViewById(R.id.thumb_up_num);
            collectNum = (TextView) itemView.findViewById(R.id.topic_collect_num);
            topicTitle = (TextView) itemView.findViewById(R.id.tv_topic_title);
            starIcon = (ImageView) itemView.findViewById(R.id.fabulous_topic);
            collectIcon = (ImageView) itemView.findViewById(R.id.collect_topic);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.ll_topic_comment);
            shareLayout = (LinearLayout) itemView.findViewById(R.id.ll_topic_share);
            officialLabel = (TextView) itemView.findViewById(R.id.tv_official_label);
            collectLayout = (LinearLayout) itemView.findViewById(R.id.ll_topic_collect);
            videoCover = (ImageView) itemView.findViewById(R.id.iv_video_cover);
            videoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_video_show);
        }
    }

    /**
     * Same shared fields as the other topic holders, plus the rounded audio cover and the duration
     * text.
     */
    public class AudioViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView userIcon;
        TextView userName;
        TextView contentText;
        TextView labelTitle;
        TextView ageLabel;
        TextView createText;
        TextView playCount;
        TextView commentNum;
        TextView thumbUpNum;
        TextView collectNum;
        TextView topicTitle;
        ImageView starIcon;
        ImageView collectIcon;
        LinearLayout commentLayout;
        LinearLayout shareLayout;
        TextView officialLabel;
        LinearLayout collectLayout;
        RoundAngleImageView audioCover;
        TextView audioDuration;
        RelativeLayout audioLayout;

        /**
         * audioCover's cast requires item_topic_audio_layout to declare a RoundAngleImageView
         * under that id.
         */
        public AudioViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            userIcon = (ImageView) itemView.findViewById(R.id.user_icon_iv);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            contentText = (TextView) itemView.findViewById(R.id.topic_content_text);
            labelTitle = (TextView) itemView.findViewById(R.id.tv_label_title);
            ageLabel = (TextView) itemView.findViewById(R.id.age_label_text);
            createText = (TextView) itemView.findViewById(R.id.topic_create_text);
            playCount = (TextView) itemView.findViewById(R.id.play_count);
            commentNum = (TextView) itemView.findViewById(R.id.topic_comment_num);
            thumbUpNum = (TextView) itemView.findViewById(R.id.thumb_up_num);
            collectNum = (TextView) itemView.findViewById(R.id.topic_collect_num);
            topicTitle = (TextView) itemView.findViewById(R.id.tv_topic_title);
            starIcon = (ImageView) itemView.findViewById(R.id.fabulous_topic);
            collectIcon = (ImageView) itemView.findViewById(R.id.collect_topic);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.ll_topic_comment);
            shareLayout = (LinearLayout) itemView.findViewById(R.id.ll_topic_share);
            officialLabel = (TextView) itemView.findViewById(R.id.tv_official_label);
            collectLayout = (LinearLayout) itemView.findViewById(R.id.ll_topic_collect);
            audioCover = (RoundAngleImageView) itemView.findViewById(R.id.iv_audio_cover);
            audioDuration = (TextView) itemView.findViewById(R.id.tv_audio_duration);
            audioLayout = (RelativeLayout) itemView.findViewById(R.id.rl_audio_show);
        }
    }

    /**
     * Serves both one-image and text rows; cover is the single image that bindOneImage shows or
     * hides.
     */
    public class OneImageViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView userIcon;
        TextView userName;
        TextView contentText;
        TextView labelTitle;
        TextView ageLabel;
        TextView createText;
        TextView playCount;
        TextView commentNum;
        TextView thumbUpNum;
        TextView collectNum;
        TextView topicTitle;
        ImageView starIcon;
        ImageView collectIcon;
        LinearLayout commentLayout;
        LinearLayout shareLayout;
        TextView officialLabel;
        LinearLayout collectLayout;
        ImageView cover;

        /**
         * Reads from item_topic_one_image_layout, which both one-image and text rows inflate.
         */
        public OneImageViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            userIcon = (ImageView) itemView.findViewById(R.id.user_icon_iv);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            contentText = (TextView) itemView.findViewById(R.id.topic_content_text);
            labelTitle = (TextView) itemView.findViewById(R.id.tv_label_title);
            ageLabel = (TextView) itemView.findViewById(R.id.age_label_text);
            createText = (TextView) itemView.findViewById(R.id.topic_create_text);
            playCount = (TextView) itemView.findViewById(R.id.play_count);
            commentNum = (TextView) itemView.findViewById(R.id.topic_comment_num);
            thumbUpNum = (TextView) itemView.findViewById(R.id.thumb_up_num);
            collectNum = (TextView) itemView.findViewById(R.id.topic_collect_num);
            topicTitle = (TextView) itemView.findViewById(R.id.tv_topic_title);
            starIcon = (ImageView) itemView.findViewById(R.id.fabulous_topic);
            collectIcon = (ImageView) itemView.findViewById(R.id.collect_topic);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.ll_topic_comment);
            shareLayout = (LinearLayout) itemView.findViewById(R.id.ll_topic_share);
            officialLabel = (TextView) itemView.findViewById(R.id.tv_official_label);
            collectLayout = (LinearLayout) itemView.findViewById(R.id.ll_topic_collect);
            cover = (ImageView) itemView.findViewById(R.id.iv_cover);
        }
    }

    /**
     * Adds the two cover views that bindTwoImage fills with equal squares.
     */
    public class TwoImageViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView userIcon;
        TextView userName;
        TextView contentText;
        TextView labelTitle;
        TextView ageLabel;
        TextView createText;
        TextView playCount;
        TextView commentNum;
        TextView thumbUpNum;
        TextView collectNum;
        TextView topicTitle;
        ImageView starIcon;
        ImageView collectIcon;
        LinearLayout commentLayout;
        LinearLayout shareLayout;
        TextView officialLabel;
        LinearLayout collectLayout;
        ImageView coverOne;
        ImageView coverTwo;
        LinearLayout twoImageLayout;

        public TwoImageViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            userIcon = (ImageView) itemView.findViewById(R.id.user_icon_iv);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            contentText = (TextView) itemView.findViewById(R.id.topic_content_text);
            labelTitle = (TextView) itemView.findViewById(R.id.tv_label_title);
            ageLabel = (TextView) itemView.findViewById(R.id.age_label_text);
            createText = (TextView) itemView.findViewById(R.id.topic_create_text);
            playCount = (TextView) itemView.findViewById(R.id.play_count);
            commentNum = (TextView) itemView.findViewById(R.id.topic_comment_num);
            thumbUpNum = (TextView) itemView.findViewById(R.id.thumb_up_num);
            collectNum = (TextView) itemView.findViewById(R.id.topic_collect_num);
            topicTitle = (TextView) itemView.findViewById(R.id.tv_topic_title);
            starIcon = (ImageView) itemView.findViewById(R.id.fabulous_topic);
            collectIcon = (ImageView) itemView.findViewById(R.id.collect_topic);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.ll_topic_comment);
            shareLayout = (LinearLayout) itemView.findViewById(R.id.ll_topic_share);
            officialLabel = (TextView) itemView.findViewById(R.id.tv_official_label);
            collectLayout = (LinearLayout) itemView.findViewById(R.id.ll_topic_collect);
            coverOne = (ImageView) itemView.findViewById(R.id.iv_one_cover);
            coverTwo = (ImageView) itemView.findViewById(R.id.iv_two_cover);
            twoImageLayout = (LinearLayout) itemView.findViewById(R.id.ll_two_image_show);
        }
    }

    /**
     * Adds three cover views; iv_one_cover and iv_two_cover use the same ids as in the two-image
     * holder but are looked up in the three-image layout.
     */
    public class ThreeImageViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView userIcon;
        TextView userName;
        TextView contentText;
        TextView labelTitle;
        TextView ageLabel;
        TextView createText;
        TextView playCount;
        TextView commentNum;
        TextView thumbUpNum;
        TextView collectNum;
        TextView topicTitle;
        ImageView starIcon;
        ImageView collectIcon;
        LinearLayout commentLayout;
        LinearLayout shareLayout;
        TextView officialLabel;
        LinearLayout collectLayout;
        ImageView coverOne;
        ImageView coverTwo;
        ImageView coverThree;
        LinearLayout threeImageLayout;

        public ThreeImageViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            userIcon = (ImageView) itemView.findViewById(R.id.user_icon_iv);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            contentText = (TextView) itemView.findViewById(R.id.topic_content_text);
            labelTitle = (TextView) itemView.findViewById(R.id.tv_label_title);
            ageLabel = (TextView) itemView.findViewById(R.id.age_label_text);
            createText = (TextView) itemView.findViewById(R.id.topic_create_text);
            playCount = (TextView) itemView.findViewById(R.id.play_count);
            commentNum = (TextView) itemView.findViewById(R.id.topic_comment_num);
            thumbUpNum = (TextView) itemView.findViewById(R.id.thumb_up_num);
            collectNum = (TextView) itemView.findViewById(R.id.topic_collect_num);
            topicTitle = (TextView) itemView.findViewById(R.id.tv_topic_title);
            starIcon = (ImageView) itemView.findViewById(R.id.fabulous_topic);
            collectIcon = (ImageView) itemView.findViewById(R.id.collect_topic);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.ll_topic_comment);
            shareLayout = (LinearLayout) itemView.findViewById(R.id.ll_topic_share);
            officialLabel = (TextView) itemView.findViewById(R.id.tv_official_label);
            collectLayout = (LinearLayout) itemView.findViewById(R.id.ll_topic_collect);
            coverOne = (ImageView) itemView.findViewById(R.id.iv_one_cover);
            coverTwo = (ImageView) itemView.findViewById(R.id.iv_two_cover);
            coverThree = (ImageView) itemView.findViewById(R.id.iv_three_cover);
            threeImageLayout = (LinearLayout) itemView.findViewById(R.id.ll_three_image_show);
        }
    }

    /**
     * 处理收藏与点赞的点击事件
     */
    private void setStarAndCollectClicks(final ImageView ivStar, final TextView tvStarNum, final ImageView ivCollect, final TextView tvCollectNum, LinearLayout llCollect, final int pos) {
        // The collect tap updates the entry, the count text and the icon before the request is
        // sent, and the callbacks only log, so the row keeps the new state whatever the server
        // answers. A user cannot collect their own topic: the ids are compared and a toast is
        // shown instead.
        llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a logged-in user in App's common data and a non-null userId on the
                // entry.
                if (topicList.get(pos).getUserId().equals(App.getCommonData().getUser().getUserId())) {
                    ToastUtils.show(context.getString(R.string.Cannot_collect));
                } else {
                    currentTopicId = topicList.get(pos).getTopicId();
                    LogUtils.debug("AdapterNewTopic", "========" + currentTopicId);
                    // Only "0" counts as not collected; any other value, "1" included, takes the
                    // uncollect branch.
                    if (topicList.get(pos).getHasCollect().equals("0")) {
                        topicList.get(pos).setHasCollect("1");
                        String collectTimesNew;
                        // An empty count is treated as zero, so the first collect writes "1", and
                        // "41" becomes "42".
                        if (!TextUtils.isEmpty(topicList.get(pos).getCollecttimes())) {
                            int times = Integer.parseInt(topicList.get(pos).getCollecttimes());
                            collectTimesNew = String.valueOf(times + 1);
                        } else {
                            collectTimesNew = "1";
                        }
                        topicList.get(pos).setCollecttimes(collectTimesNew);
                        tvCollectNum.setText(FormatUtils.formatCount(collectTimesNew));
                        ivCollect.setImageResource(R.drawable.item_topic_collect_on);
                        // Rebinds every row, which redraws this one from the updated entry and
                        // rebuilds its listeners with the same values set directly above.
                        notifyDataSetChanged();
                        // Request results are only logged; success logs the entry's local count.
                        topicBiz.collectTopic(currentTopicId, new ResultCallback() {
                            @Override
                            public void failed(Object obj) {
                                handleFailed((NetworkResult) obj);
                            }

                            @Override
                            public void success(Object obj) {
                                handleSuccess((NetworkResult) obj);
                            }

                            @Override
                            public void error(Throwable t, int errorNo) {
                                LogUtils.debug("AdapterNewTopic", "topicCollect  error=====>" + errorNo);
                            }

                            public void handleSuccess(NetworkResult result) {
                                LogUtils.debug("AdapterNewTopic", "topicCollect  success=====>" + topicList.get(pos).getCollecttimes() + "==");
                            }

                            public void handleFailed(NetworkResult result) {
                                LogUtils.debug("AdapterNewTopic", "topicCollect  failed=====>" + result.getErrMsg() + "--" + result.getCode());
                            }
                        });
                    } else {
                        // Uncollecting requires collecttimes to be numeric, and an empty value
                        // throws here. A count of 1 drops to "0" and shows 收藏, matching what
                        // bindTopicCommon shows for "0"; "42" becomes "41".
                        topicList.get(pos).setHasCollect("0");
                        int times = Integer.parseInt(topicList.get(pos).getCollecttimes());
                        if (times - 1 == 0) {
                            tvCollectNum.setText("收藏");
                            topicList.get(pos).setCollecttimes("0");
                        } else {
                            tvCollectNum.setText(FormatUtils.formatCount(String.valueOf(times - 1)));
                            topicList.get(pos).setCollecttimes(String.valueOf(times - 1));
                        }
                        ivCollect.setImageResource(R.drawable.item_topic_collect_off);
                        notifyDataSetChanged();
                        topicBiz.uncollectTopic(currentTopicId, new ResultCallback() {
                            @Override
                            public void failed(Object obj) {
                                handleFailed((NetworkResult) obj);
                            }

                            @Override
                            public void success(Object obj) {
                                handleSuccess((NetworkResult) obj);
                            }

                            @Override
                            public void error(Throwable t, int errorNo) {
                                LogUtils.debug("AdapterNewTopic", "topicCancelCollect  error=====>" + errorNo);
                            }

                            public void handleSuccess(NetworkResult result) {
                                LogUtils.debug("AdapterNewTopic", "topicCancelCollect  success=====>");
                            }

                            public void handleFailed(NetworkResult result) {
                                LogUtils.debug("AdapterNewTopic", "topicCancelCollect  failed=====>" + result.getErrMsg() + "--" + result.getCode());
                            }
                        });
                    }
                    //埋点统计
                    if (pos == 0) {
                        // Recorded for both collect and uncollect, but only for the entry at index
                        // 0 and never when the own-topic tap was refused.
                        switch (sourceType) {
                            case 1:
                                AppUtils.onEvent(context, context.getString(R.string.Topic_collect_click));
                                break;
                            case 2:
                                AppUtils.onEvent(context, labelName + context.getString(R.string.Aggregation_page_collect_click));
                                break;
                            case 3:
                                AppUtils.onEvent(context, context.getString(R.string.Essence_area_collect_click));
                                break;
                            default:
                                break;
                        }

                    }

                }
            }
        });

        // Like works one way: the tap acts only while hasStar is "0", so tapping a liked topic
        // does nothing and no unlike request exists. As with collect, the count and icon change
        // first and failures are only logged; unlike collect, no owner check is made.
        ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTopicId = topicList.get(pos).getTopicId();
                LogUtils.debug("AdapterNewTopic", "========" + currentTopicId);
                if (topicList.get(pos).getHasStar().equals("0")) {
                    topicList.get(pos).setHasStar("1");
                    String startimesNew;
                    // An empty like count counts as zero, so the first like writes "1".
                    if (!TextUtils.isEmpty((topicList.get(pos).getStartimes()))) {
                        int times = Integer.parseInt(topicList.get(pos).getStartimes());
                        startimesNew = String.valueOf(times + 1);

                    } else {
                        startimesNew = "1";
                    }
                    topicList.get(pos).setStartimes(startimesNew);
                    tvStarNum.setText(FormatUtils.formatCount(startimesNew));
                    ivStar.setImageResource(R.drawable.item_topic_star_on);
                    notifyDataSetChanged();
                    topicBiz.likeTopic(currentTopicId, new ResultCallback() {
                        @Override
                        public void failed(Object obj) {
                            handleFailed((NetworkResult) obj);
                        }

                        @Override
                        public void success(Object obj) {
                            handleSuccess((NetworkResult) obj);
                        }

                        @Override
                        public void error(Throwable t, int errorNo) {
                            LogUtils.debug("AdapterNewTopic", "topicStar  error=====>" + errorNo);
                        }

                        public void handleSuccess(NetworkResult result) {
                            LogUtils.debug("AdapterNewTopic", "topicStar  success=====>" + topicList.get(pos).getStartimes() + "--");
                        }

                        public void handleFailed(NetworkResult result) {
                            LogUtils.debug("AdapterNewTopic", "topicStar  failed=====>" + result.getErrMsg() + "--" + result.getCode());
                        }
                    });
                    //埋点统计
                    if (pos == 0) {
                        // Recorded only for a new like on the entry at index 0.
                        switch (sourceType) {
                            case 1:
                                AppUtils.onEvent(context, context.getString(R.string.Topic_page_thumbs_up));
                                break;
                            case 2:
                                AppUtils.onEvent(context, labelName + context.getString(R.string.Aggregation_page_thuymbs_up));
                                break;
                            case 3:
                                AppUtils.onEvent(context, context.getString(R.string.Essence_area_thumbs_up));
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Applies a collect change made elsewhere to every entry with this topic id. "true" marks it
     * collected and adds one; any other string marks it uncollected and subtracts one, so "5"
     * becomes "6" or "4". isEssence picks which adapter to notify, so the caller must pass a
     * non-null adapter for that case, and each match triggers its own full refresh.
     */
    public void updateCollectState(String topicId, String hasCollect, WrapAdapter<AdapterNewTopic> mWrapAdapter, AdapterNewTopic adapterTopic, boolean isEssence) {
        for (int i = 0; i < topicList.size(); i++) {
            if (topicList.get(i).getTopicId().equals(topicId)) {
                if (hasCollect.equals("true")) {
                    topicList.get(i).setHasCollect("1");
                    String collectTimesNew;
                    if (!TextUtils.isEmpty(topicList.get(i).getCollecttimes())) {
                        int times = Integer.parseInt(topicList.get(i).getCollecttimes());
                        collectTimesNew = String.valueOf(times + 1);

                    } else {
                        collectTimesNew = "1";
                    }
                    topicList.get(i).setCollecttimes(collectTimesNew);
                } else {
                    topicList.get(i).setHasCollect("0");
                    // As in the tap handler, uncollecting needs a numeric count, and an empty one
                    // throws.
                    int times = Integer.parseInt(topicList.get(i).getCollecttimes());
                    if (times - 1 == 0) {
                        topicList.get(i).setCollecttimes("0");
                    } else {
                        topicList.get(i).setCollecttimes(String.valueOf(times - 1));
                    }
                }

                if (isEssence) {//如果在精华区更新，则需要更新当前adapter
                    adapterTopic.notifyDataSetChanged();
                } else {//在各种聚合界面更新
                    mWrapAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Marks every entry with this id as liked and adds one to its count without checking the
     * earlier state, so two calls add two likes.
     */
    public void updateStarState(String topicId, WrapAdapter<AdapterNewTopic> mWrapAdapter, AdapterNewTopic adapterTopic, boolean isEssence) {
        for (int i = 0; i < topicList.size(); i++) {
            if (topicList.get(i).getTopicId().equals(topicId)) {
                topicList.get(i).setHasStar("1");
                String startimesNew;
                if (!TextUtils.isEmpty(topicList.get(i).getStartimes())) {
                    int times = Integer.parseInt(topicList.get(i).getStartimes());
                    startimesNew = String.valueOf(times + 1);

                } else {
                    startimesNew = "1";
                }
                topicList.get(i).setStartimes(startimesNew);

                if (isEssence) {//如果在精华区更新，则需要更新当前adapter
                    adapterTopic.notifyDataSetChanged();
                } else {//在各种聚合界面更新
                    mWrapAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Adds one comment to each matching entry, starting from "1" when the count is empty, then
     * refreshes the adapter chosen by isEssence.
     */
    public void updateCommentCount(String topicId, WrapAdapter<AdapterNewTopic> mWrapAdapter, AdapterNewTopic adapterTopic, boolean isEssence) {
        for (int i = 0; i < topicList.size(); i++) {
            if (topicList.get(i).getTopicId().equals(topicId)) {
                String commenttimesNew;
                if (!TextUtils.isEmpty(topicList.get(i).getCommenttimes())) {
                    int times = Integer.parseInt(topicList.get(i).getCommenttimes());
                    commenttimesNew = String.valueOf(times + 1);

                } else {
                    commenttimesNew = "1";
                }
                topicList.get(i).setCommenttimes(commenttimesNew);
                if (isEssence) {//如果在精华区更新，则需要更新当前adapter
                    adapterTopic.notifyDataSetChanged();
                } else {//在各种聚合界面更新
                    mWrapAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Adds one view to each matching entry; bindTopicCommon then shows the count with the 次浏览
     * suffix.
     */
    public void updatePlayCount(String topicId, WrapAdapter<AdapterNewTopic> mWrapAdapter, AdapterNewTopic adapterTopic, boolean isEssence) {
        for (int i = 0; i < topicList.size(); i++) {
            if (topicList.get(i).getTopicId().equals(topicId)) {
                String playTimesNew;
                if (!TextUtils.isEmpty(topicList.get(i).getPlaytimes())) {
                    int times = Integer.parseInt(topicList.get(i).getPlaytimes());
                    playTimesNew = String.valueOf(times + 1);

                } else {
                    playTimesNew = "1";
                }

                topicList.get(i).setPlaytimes(playTimesNew);

                if (isEssence) {//如果在精华区更新，则需要更新当前adapter
                    adapterTopic.notifyDataSetChanged();
                } else {//在各种聚合界面更新
                    mWrapAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * One instance per carousel page. createView() creates and keeps the ImageView, and
     * UpdateUI() loads the cover URL into it.
     */
    private class BannerImageHolder implements com.bigkoo.convenientbanner.holder.Holder<String> {
        /**
         * Null until createView runs; UpdateUI loads into whatever view the last createView call
         * stored.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }

        /**
         * position is not used. data is one cover URL from bannerCovers, shown center-cropped with
         * the banner placeholder until it loads.
         */
        @Override
        public void UpdateUI(Context context, int position, String data) {
            com.bumptech.glide.Glide.with(App.getAppContext())
                    .load(data)
                    .asBitmap()
                    .placeholder(R.drawable.topic_banner_iv)
                    .centerCrop()
                    .into(imageView);
        }
    }
}
