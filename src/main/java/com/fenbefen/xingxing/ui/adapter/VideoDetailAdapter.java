/*
 * Runs a detail screen as a RecyclerView list: row 0 is a video player with action buttons, row 1
 * is a header with the description and time/distance, and each later row is one comment, either
 * text or a playable voice clip. Callers steer the player through the playState setters and the
 * pending flags. Each of these rebinds the list, and the top row's bind then starts, pauses, stops
 * or animates the video. One PlayerWrapper plays the voice comments one clip at a time, tracked by
 * playing and playingHolder, and stopping a clip also moves the video into the stopped state.
 * Button taps go to an OnControllerListener and comment taps go to a VideoCommentListener.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.VideoApi;
import com.fenbefen.xingxing.media.audio.PlayerWrapper;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.VideoDetailsComment;
import com.fenbefen.xingxing.mode.VideoInfoData;
import com.fenbefen.xingxing.ui.activity.DetailsActivity;
import com.fenbefen.xingxing.ui.holder.VideoCommentHolder;
import com.fenbefen.xingxing.ui.holder.VideoDetailTopHolder;
import com.fenbefen.xingxing.ui.holder.VideoDetailsHeader;
import com.fenbefen.xingxing.ui.listener.VideoCommentListener;
import com.fenbefen.xingxing.ui.widget.record.RecordWidthUtils;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.CommentViewUtils;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.video.MediaController;
import com.fenbefen.xingxing.video.VideoProgressTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Comment data; the comment at index i is shown at adapter position i + 2, after the video row
     * and the header row.
     */
    private ArrayList<VideoDetailsComment> commentList;
    private Context context;
    //视频信息列表
    private final List<VideoInfoData> videoList;
    /**
     * The video being shown. It supplies the cover, stream URL, tags, activity label, owner id,
     * one-sentence description and distance.
     */
    private VideoInfoData detailInfo;
    private VideoCommentListener itemListener;
    /**
     * Receives the top row's button taps; every tap checks it for null first, so it may be left
     * unset.
     */
    private OnControllerListener controllerListener;
    /**
     * 评论语音播放
     */
    private final PlayerWrapper audioPlayer;
    /**
     * True from a voice-comment tap until stopCommentPlayback runs; together with playingHolder it
     * makes the voice bar a play/stop toggle.
     */
    private boolean playing = false;
    /**
     * Row whose voice clip is playing; stopCommentPlayback reads its animation and time label, so
     * it must be set whenever playing is true.
     */
    private VideoCommentHolder playingHolder;
    /**
     * Ticker for the playing clip's seconds label; it is replaced for each new clip and cancelled
     * on stop.
     */
    private AudioProgressTimer countTimer;

    private LayoutInflater inflater;
    /**
     * Latest like status and count; when set, its count replaces the one taken from videoList in
     * the top row.
     */
    private VideoInfoData videoInfo;

    /**
     * Starts true so the first bind of the top row starts the video. The video's onPrepared and a
     * voice clip's onPrepared clear it, so later rebinds don't restart playback until
     * resumePlayback sets it again.
     */
    private boolean playPending = true;
    private boolean fadeInPending;
    private boolean scalePending;
    /**
     * Cleared right after the gift animation plays in the top row's bind, so each startRefresh
     * plays it once.
     */
    private boolean refreshPending;

    public void setItemListener(VideoCommentListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * This setter and the two below change playState and rebind only when the value differs, so
     * repeated calls cause no redraw. In the top row's bind, 0 means start (or stop while the
     * share layout is shown), 1 means pause, and 2 means stop and cancel the seek-bar timer.
     */
    public void setStateIdle() {
        if (playState != 0) {
            playState = 0;
            notifyDataSetChanged();
        }
    }

    public void setStatePaused() {
        if (playState != 1) {
            playState = 1;
            notifyDataSetChanged();
        }
    }

    public void setStateStopped() {
        if (playState != 2) {
            playState = 2;
            notifyDataSetChanged();
        }
    }

    /**
     * The adapter stores the caller's lists as given and reads them at bind time, so the caller
     * notifies the adapter after changing them.
     */
    public VideoDetailAdapter(VideoInfoData detailInfo, Context context, ArrayList<VideoDetailsComment> commentList, List<VideoInfoData> videoList, OnControllerListener onControllerListener) {
        this.detailInfo = detailInfo;
        this.context = context;
        this.commentList = commentList;
        this.videoList = videoList;
        inflater = LayoutInflater.from(context);
        controllerListener = onControllerListener;
        audioPlayer = new PlayerWrapper();
    }

    public void setVideoInfo(VideoInfoData videoInfo) {
        this.videoInfo = videoInfo;
        notifyDataSetChanged();
    }

    /**
     * Used by the replay button; the rebind sets the stream path again and calls start on the
     * player.
     */
    public void resumePlayback() {
        playPending = true;
        notifyDataSetChanged();
    }

    /**
     * Called when the video completes; the rebind runs the alpha animation that reveals
     * shareLayout.
     */
    public void startFadeIn() {
        fadeInPending = true;
        notifyDataSetChanged();
    }

    /**
     * The rebind plays the thumb-up pop animation on thumbUpImage.
     */
    public void startScaleAnim() {
        scalePending = true;
        notifyDataSetChanged();
    }

    /**
     * The rebind calls play on giftAnimLayout.
     */
    public void startRefresh() {
        refreshPending = true;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType: 0 is the video row, 1 the header, 2 a comment; any
        // other value falls back to a comment row.
        switch (viewType) {
            case 0:
                return new VideoDetailTopHolder(inflater.inflate(R.layout.item_video_details, parent, false));
            case 1:
                return new VideoDetailsHeader(inflater.inflate(R.layout.video_details_head, parent, false));
            case 2:
                return new VideoCommentHolder(inflater.inflate(R.layout.item_video_details_comment, parent, false));
        }
        return new VideoCommentHolder(inflater.inflate(R.layout.item_video_details_comment, parent, false));
    }

    /**
     * 0 idle, 1 paused, 2 stopped. The default 0 means each top-row bind calls start unless the
     * share layout is visible.
     */
    private int playState;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every listener in this branch is set again on each bind, but the player setup further
        // down runs only once.
        if (holder instanceof VideoDetailTopHolder) {
            final VideoDetailTopHolder videoDetailTopHolder = (VideoDetailTopHolder) holder;
            //标签
            List<VideoInfoData.TagsBean> tagList = detailInfo.getTags();
            //活动标签
            if (!TextUtils.isEmpty(detailInfo.getActivity_name())) {
                videoDetailTopHolder.defaultLabelText.setVisibility(View.VISIBLE);
                videoDetailTopHolder.defaultLabelText.setText(detailInfo.getActivity_name());
            } else {
                videoDetailTopHolder.defaultLabelText.setVisibility(View.GONE);
            }

            //标签列表
            videoDetailTopHolder.labelList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // With a null or empty tag list no adapter is set, so the RecyclerView keeps whatever
            // adapter it already had.
            if (tagList != null && tagList.size() > 0) {
                VideoLabelAdapter videoLabelAdapter = new VideoLabelAdapter(context, tagList);
                videoDetailTopHolder.labelList.setAdapter(videoLabelAdapter);
            }

            // The delete text shows only when the signed-in user's id equals the video owner's id,
            // and giftImage shows only otherwise; equals is called on the user id, so that id must
            // be non-null.
            boolean isSelf = App.getCommonData().getUser().getUserId().equals(detailInfo.getUser_id());
            videoDetailTopHolder.deleteText.setVisibility(isSelf ? View.VISIBLE : View.GONE);
            // A tap on deleteText is forwarded as onEditClick.
            videoDetailTopHolder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (controllerListener != null) {
                        controllerListener.onEditClick();
                    }
                }
            });
            videoDetailTopHolder.giftImage.setVisibility(isSelf ? View.GONE : View.VISIBLE);
            // A tap on giftImage is forwarded as onDeleteClick.
            videoDetailTopHolder.giftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (controllerListener != null) {
                        controllerListener.onDeleteClick();
                    }
                }
            });
            // A tap on shareText is forwarded as onCommentClick.
            videoDetailTopHolder.shareText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (controllerListener != null) {
                        controllerListener.onCommentClick();
                    }
                }
            });
            videoDetailTopHolder.commentCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (controllerListener != null) {
                        controllerListener.onCommentCountClick();
                    }
                }
            });
            // Both counts come from the first videoList entry; a comment count of "0" shows a text
            // label instead of the number.
            if (videoList != null && videoList.size() != 0) {
                videoDetailTopHolder.commentCountText.setText("0".equals(videoList.get(0).getComment_count()) ? "评论" : videoList.get(0).getComment_count());
                if (!TextUtils.isEmpty(videoList.get(0).getThumb_up_count())) {
                    // The thumb-up count must be a numeric string. The shown value is one more
                    // than the stored one, so "41" displays 42, and videoInfo below overwrites it
                    // when set.
                    long thumbCount = Long.valueOf(videoList.get(0).getThumb_up_count()) + 1;
                    videoDetailTopHolder.praiseCheckBox.setText(String.valueOf(thumbCount));
                }
            }
            // The listener is detached before setChecked so that restoring the saved state doesn't
            // fire onLikeClick.
            videoDetailTopHolder.praiseCheckBox.setOnCheckedChangeListener(null);
            if (videoInfo != null) {
                // Checked when the status is "1" and enabled only when it is "0", so an
                // already-liked video can't be toggled here.
                videoDetailTopHolder.praiseCheckBox.setChecked("1".equals(videoInfo.getThumb_up_status()));
                videoDetailTopHolder.praiseCheckBox.setEnabled("0".equals(videoInfo.getThumb_up_status()));
                if (!TextUtils.isEmpty(videoInfo.getThumb_up_count())) {
                    videoDetailTopHolder.praiseCheckBox.setText("0".equals(videoInfo.getThumb_up_count()) ? "点赞" : FormatUtils.formatCount(videoInfo.getThumb_up_count()));
                }
            }
            videoDetailTopHolder.praiseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a check counts, not an uncheck. The box is disabled at once so a second
                    // tap can't send another like.
                    if (isChecked) {
                        videoDetailTopHolder.praiseCheckBox.setEnabled(false);
                        if (controllerListener != null) {
                            controllerListener.onLikeClick();
                        }
                    }
                }
            });
            videoDetailTopHolder.replayText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // resumePlayback runs first so the rebind restarts the stream, and then the
                    // listener is told.
                    resumePlayback();
                    if (controllerListener != null) {
                        controllerListener.onReplayClick();
                    }
                }
            });
            videoDetailTopHolder.shareFriendsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (controllerListener != null) {
                        controllerListener.onShareClick();
                    }
                }
            });
            // A tap on shareWeixinText is forwarded as onCollectClick.
            videoDetailTopHolder.shareWeixinText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (controllerListener != null) {
                        controllerListener.onCollectClick();
                    }
                }
            });

            // Runs only for the first top holder bound. Every listener below captures that holder,
            // and later binds reuse the stored videoView.
            if (videoView == null) {
                videoView = videoDetailTopHolder.videoView;
                // Resets the row to its before-play layout: seek bar visible at 0, share overlay
                // and controller hidden, action buttons shown.
                videoView.stopPlayback();
                videoDetailTopHolder.seekBar.setVisibility(View.VISIBLE);
                videoDetailTopHolder.seekBar.setProgress(0);
                videoDetailTopHolder.shareLayout.setVisibility(View.GONE);
                videoDetailTopHolder.mediaController.setVisibility(View.GONE);
                videoDetailTopHolder.buttonLayout.setVisibility(View.VISIBLE);

                // Shows a blurred cover (radius 23) behind the player, with a placeholder drawable
                // while it loads.
                com.bumptech.glide.Glide.with(context)
                        .load(detailInfo.getCover())
                        .placeholder(R.drawable.video_details_background)
                        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(context, com.bumptech.glide.Glide.get(context).getBitmapPool(), 23)})
                        .into(videoDetailTopHolder.coverImage);

                // The options turn off start-on-prepared, so playback begins only through the
                // start() calls further down.
                setupPlayerOptions(videoView);
                videoView.setDisplayAspectRatio(2);
                videoView.setKeepScreenOn(true);
                videoView.setVideoPath(detailInfo.getUrl());

                videoDetailTopHolder.mediaController.setOnStartPlayingListener(new MediaController.OnStartPlayingListener() {

                    @Override
                    public void onStartPlaying() {
                        // Starting from the controller returns playState to 0, so the next rebind
                        // won't pause or stop the video.
                        setStateIdle();
                    }
                });

                videoView.setOnInfoListener(this::handleInfo);
                videoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(PLMediaPlayer mediaPlayer, int i) {
                        // Clearing playPending here keeps later rebinds from setting the path
                        // again and restarting.
                        playPending = false;
                        videoView.setMediaController(videoDetailTopHolder.mediaController);
                        // A duration of Long.MAX_VALUE makes the timer tick every 100 ms until it
                        // is cancelled on completion or stop; each tick updates the seek bar from
                        // the controller's player.
                        progressTimer = new VideoProgressTimer(Long.MAX_VALUE, 100, videoDetailTopHolder.seekBar, videoDetailTopHolder.mediaController.getmPlayer());
                        progressTimer.start();
                    }
                });
                videoView.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(PLMediaPlayer mediaPlayer) {
                        // The share overlay fades in and the seek bar hides. Once shareLayout is
                        // shown, a rebind in state 0 calls stopPlayback instead of start.
                        startFadeIn();
                        videoDetailTopHolder.seekBar.setVisibility(View.GONE);
                        if (progressTimer != null) {
                            progressTimer.cancel();
                        }
                    }
                });
                videoView.setOnErrorListener(this::handleError);
                // The controller and the action buttons are never visible together: showing the
                // controller hides the buttons and hiding it brings them back.
                videoDetailTopHolder.mediaController.setOnHiddenListener(new MediaController.OnHiddenListener() {

                    @Override
                    public void onHidden() {
                        videoDetailTopHolder.buttonLayout.setVisibility(View.VISIBLE);
                    }
                });
                videoDetailTopHolder.mediaController.setOnShownListener(new MediaController.OnShownListener() {

                    @Override
                    public void onShown() {
                        videoDetailTopHolder.buttonLayout.setVisibility(View.GONE);
                    }
                });
            }

            // Sets the path again and calls start, switches the play icon to the playing image,
            // and uses the progress bar as the buffering indicator.
            if (playPending) {
                this.videoView.setVideoPath(detailInfo.getUrl());
                videoDetailTopHolder.playImage.setImageResource(R.drawable.video_playing);
                videoDetailTopHolder.progressBar.setVisibility(View.VISIBLE);
                videoView.setBufferingIndicator(videoDetailTopHolder.progressBar);
                videoView.start();
            }

            if (fadeInPending) {
                // Fades shareLayout from half to full opacity over 1500 ms, making it visible as
                // the animation starts.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
                alphaAnimation.setDuration(1500);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        videoDetailTopHolder.shareLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                videoDetailTopHolder.shareLayout.startAnimation(alphaAnimation);
            }

            switch (playState) {
                case 0: {
                    // isShown is true only when shareLayout and all its ancestors are visible,
                    // which happens after completion revealed it.
                    if (videoDetailTopHolder.shareLayout.isShown()) {
                        videoView.stopPlayback();
                    } else {
                        videoView.start();
                    }
                }
                break;
                case 1: {
                    if (videoDetailTopHolder.videoView.isPlaying()) {
                        videoDetailTopHolder.videoView.pause();
                    }
                }
                break;
                case 2: {
                    // Stopping also cancels the seek-bar timer; handleError and
                    // stopCommentPlayback both lead here through setStateStopped.
                    if (videoDetailTopHolder.videoView != null && videoDetailTopHolder.videoView.isPlaying()) {
                        videoDetailTopHolder.videoView.stopPlayback();
                    }
                    if (progressTimer != null) {
                        progressTimer.cancel();
                    }
                }
                break;
            }

            if (scalePending) {
                // Scales thumbUpImage on both axes from half to full size over 1000 ms; the image
                // is visible only while the animation runs.
                ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(videoDetailTopHolder.thumbUpImage, "scaleX", 0.5f, 1f);
                ObjectAnimator mObjectAnimator1 = ObjectAnimator.ofFloat(videoDetailTopHolder.thumbUpImage, "scaleY", 0.5f, 1f);
                AnimatorSet mAnimatorSet = new AnimatorSet();
                mAnimatorSet.setTarget(videoDetailTopHolder.thumbUpImage);
                mAnimatorSet.playTogether(mObjectAnimator, mObjectAnimator1);
                mAnimatorSet.setDuration(1000);
                mAnimatorSet.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animator) {
                        videoDetailTopHolder.thumbUpImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        videoDetailTopHolder.thumbUpImage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                mAnimatorSet.start();
            }

            if (refreshPending) {
                videoDetailTopHolder.giftAnimLayout.play();
                refreshPending = false;
            }
        } else if (holder instanceof VideoDetailsHeader) {
            VideoDetailsHeader headerHolder = (VideoDetailsHeader) holder;
            // describeText is hidden when there is no sentence to show.
            if (!TextUtils.isEmpty(detailInfo.getOne_sentence())) {
                headerHolder.describeText.setText(detailInfo.getOne_sentence());
            } else {
                headerHolder.describeText.setVisibility(View.GONE);
            }
            // A distance of "NaN" shows only the time; otherwise the text is time·formatted
            // distance. With no videoList entry the text is left as it was.
            if ("NaN".equals(detailInfo.getDistance())) {
                if (videoList == null || videoList.size() == 0) {
                } else {
                    headerHolder.distanceText.setText(videoList.get(0).getShow_time());
                }
            } else {
                if (videoList == null || videoList.size() == 0) {
                } else {
                    headerHolder.distanceText.setText(String.format("%s·%s", videoList.get(0).getShow_time(), FormatUtils.formatDistance(detailInfo.getDistance())));
                }
            }
        } else if (holder instanceof VideoCommentHolder) {
            RecyclerView.ViewHolder commentHolder = (VideoCommentHolder) holder;
            // Subtracting the two fixed rows turns the adapter position into a comment index:
            // position 2 reads commentList.get(0).
            bindComment(position - 2, (VideoCommentHolder) commentHolder);
        }
    }

    private VideoProgressTimer progressTimer;
    private PLVideoTextureView videoView;

    /**
     * Handles only rotation changes and returns false for every event.
     */
    boolean handleInfo(PLMediaPlayer mediaPlayer, int what, int extra) {
        if (what == PLMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
            LogUtils.debug("VideoCommentAdapter", "onInfo: extra" + extra);
            // A nonzero rotation is turned half a turn: 90 becomes 270, 270 becomes 90, 180
            // becomes 0, and 0 stays 0.
            if (extra != 0) {
                extra = (extra + 180) % 360;
            }
            // videoView stays null until the top row's first bind, so the NullPointerException is
            // caught here.
            try {
                videoView.setDisplayOrientation(extra);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns true to mark the error handled; setStateStopped rebinds the top row, which stops the
     * player and cancels the timer.
     */
    boolean handleError(PLMediaPlayer mediaPlayer, int i) {
        setStateStopped();
        return true;
    }

    private void setupPlayerOptions(PLVideoTextureView mVideoView) {
        AVOptions options = new AVOptions();
        // Both timeouts are 10 * 1000 = 10000 ms, and the probe size is 128 * 1024 = 131072 bytes.
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        options.setInteger("probesize", 128 * 1024);
        options.setInteger("delay-optimization", 1);
        options.setInteger("mediacodec", 0x02);
        // playback is started manually, not on prepare
        options.setInteger("start-on-prepared", 0);
        mVideoView.setAVOptions(options);
    }

    /**
     * 绑定评论信息内容
     */
    private void bindComment(final int position, final VideoCommentHolder holder) {
        // The listeners capture the comment index given at bind time and read commentList at that
        // index when tapped.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemListener != null) {
                    itemListener.onVideoCommentAction(commentList.get(position));
                }
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onVideoCommentReply(commentList.get(position));
                }
            }
        });
        // Only the first comment row shows the heading, which holds the total count from the first
        // videoList entry in the comment_s format.
        holder.headLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        if (videoList != null && videoList.size() != 0 && !TextUtils.isEmpty(videoList.get(0).getComment_count())) {
            holder.commentNumText.setText(String.format(context.getString(R.string.comment_s), videoList.get(0).getComment_count()));
        }
        final VideoDetailsComment comment = commentList.get(position);
        //内容
        LogUtils.debug("VideoCommentAdapter", "名字:" + comment.getTo_user_name() + "内容：" + comment.getContent());

        // Type "1" is a text comment and hides the voice layout. Any other type is a voice clip,
        // and its content is passed to the audio player as the source.
        if ("1".equals(comment.getType())) {
            holder.voiceLayout.setVisibility(View.GONE);
            holder.toUserText.setVisibility(View.VISIBLE);
            // With no reply target or no content, the content alone is shown in the body colour.
            if (TextUtils.isEmpty(comment.getTo_user_name()) || TextUtils.isEmpty(comment.getContent())) {
                holder.toUserText.setText(comment.getContent());
                holder.toUserText.setTextColor(ContextCompat.getColor(context, R.color.color_4a4a4a));
            } else {
                String toLabel = context.getString(R.string.comment_to_user);
                String nameText = comment.getTo_user_name() + ":";
                String contentText = comment.getContent();
                // A reply reads label + "name:" + content, with the name in grey and the label and
                // content in the body colour.
                SpannableString spannableString = new SpannableString(String.format("%s%s%s", toLabel, nameText, contentText));
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_4a4a4a)), 0, toLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_999999)), toLabel.length(), toLabel.length() + nameText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_4a4a4a)), nameText.length() + 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.toUserText.setText(spannableString);
            }
            LogUtils.debug("VideoCommentAdapter", comment.getContent());
        } else {
            holder.voiceLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) holder.voiceLineImage.getLayoutParams();
            long voiceTime = comment.getDuration();
            // The voice bar's width follows the clip duration through getVoiceWidth, with the
            // duration cast to int.
            ps.width = RecordWidthUtils.getVoiceWidth(context, (int) voiceTime);
            holder.voiceLineImage.setLayoutParams(ps);
            // A voice reply shows only "label name:", because its content holds the audio source
            // rather than text.
            if (!TextUtils.isEmpty(comment.getTo_user_name())) {
                holder.toUserText.setVisibility(View.VISIBLE);
                String toLabel = context.getString(R.string.comment_to_user);
                String nameText = String.format("%s:", comment.getTo_user_name());
                SpannableString spannableString = new SpannableString(String.format("%s%s", toLabel, nameText));
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_4a4a4a)), 0, toLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_999999)), toLabel.length() + 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.toUserText.setText(spannableString);
            } else {
                holder.toUserText.setVisibility(View.GONE);
            }
        }
        CommentViewUtils.bindAgeGender(comment.getUser_age(), comment.getUser_gender(), holder.topicAgeText);
        // Avatar loading is skipped once the activity is finishing, and the load itself uses the
        // application context.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            com.bumptech.glide.Glide.with(App.getAppContext())
                    .load(comment.getUser_avatar())
                    .asBitmap()
                    .placeholder(R.drawable.videochat_head_icon)
                    .into(holder.avatarImage);
        }
        holder.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only users whose source is "xingxing" open a profile screen.
                if ("xingxing".equals(comment.getSource())) {
                    DetailsActivity.start(context, comment.getUser_id());
                }
            }
        });
        CommentViewUtils.bindFavor(comment.getThumb_up_count(), comment.getThumb_up_status(), holder.favorText, R.drawable.comment_favor, R.drawable.comment_favor_nor);

        // Replaces the text set by bindFavor: a count of "0" shows the Fabulous string, and any
        // other count is formatted.
        holder.favorText.setText("0".equals(comment.getThumb_up_count()) ? context.getString(R.string.Fabulous) : FormatUtils.formatCount(comment.getThumb_up_count()));
        holder.favorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackEvent(context, "短视频详情页_评论点赞按钮点击");
                // Only an unliked comment (status "0") sends a request; taps on a liked comment do
                // nothing.
                if ("0".equals(comment.getThumb_up_status())) {
                    new VideoApi(context).thumbUpComment(comment.getId(), new ResultCallback() {
                        @Override
                        public void success(Object o) {
                            handleSuccess((NetworkResult) o);
                        }

                        @Override
                        public void failed(Object o) {
                            handleFailure((NetworkResult) o);
                        }

                        @Override
                        public void error(Throwable t, int errorType) {

                        }

                        public void handleSuccess(NetworkResult networkResult) {
                            // The count must be numeric. It is parsed and incremented, so "4"
                            // shows as 5, and the status becomes "1" so later taps skip the
                            // request.
                            int favors = Integer.valueOf(comment.getThumb_up_count());
                            favors++;
                            comment.setThumb_up_status("1");
                            CommentViewUtils.bindFavor(favors + "", comment.getThumb_up_status(), holder.favorText, R.drawable.comment_favor, R.drawable.comment_favor_nor);
                        }

                        public void handleFailure(NetworkResult networkResult) {

                        }
                    });
                }
            }
        });
        holder.topicNameText.setText(comment.getUser_nickname());
        // Shows the duration as whole seconds, so 7 becomes "7s". The same text is stored in the
        // tag so that stopCommentPlayback can restore the label after the ticker changed it.
        holder.voiceTimeText.setText(String.format(Locale.getDefault(), "%ds", comment.getDuration()));
        //存储到标签上去
        holder.voiceTimeText.setTag(comment.getDuration() + "s");
        // An empty or "NaN" distance shows only the time; otherwise the text is time · formatted
        // distance.
        if (TextUtils.isEmpty(comment.getDistance())) {
            holder.commentTimeText.setText(comment.getShow_time());
        } else {
            if (!"NaN".equals(comment.getDistance())) {
                holder.commentTimeText.setText(comment.getShow_time() + " · " + FormatUtils.formatDistance(comment.getDistance()));
            } else {
                holder.commentTimeText.setText(comment.getShow_time());
            }
        }
        holder.voiceLineImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackEvent(context, "短视频详情页_语音评论播放点击");

                //语音播放
                if (playingHolder == holder && playing) {
                    stopCommentPlayback();
                } else {
                    //播放评论语音
                    stopCommentPlayback();
                    audioPlayer.setCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stopCommentPlayback();
                        }
                    });
                    audioPlayer.setErrorListener(new MediaPlayer.OnErrorListener() {

                        @Override
                        public boolean onError(final MediaPlayer mp, int what, int extra) {
                            // The toast is posted through the row's view to run on its UI thread,
                            // while the stop call runs right away.
                            playingHolder.itemView.post(() -> showError());
                            stopCommentPlayback();
                            return true;
                        }
                    });
                    audioPlayer.setPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Reads countTimer, which this click handler assigns below after
                            // prepareAsync returns.
                            audioPlayer.start();
                            countTimer.start();
                            // Clearing playPending and rebinding keeps the top row from restarting
                            // the video during this rebind.
                            playPending = false;
                            notifyDataSetChanged();
                        }
                    });
                    audioPlayer.prepareAsync(comment.getContent());
                    LogUtils.debug("VideoCommentAdapter", "正在播放:" + comment.getContent());
                    playingHolder = holder;
                    playing = true;
                    ((AnimationDrawable) holder.singerImage.getDrawable()).start();
                    // Ticks every 200 ms and is started only from onPrepared above.
                    countTimer = new AudioProgressTimer(Long.MAX_VALUE, 200, holder.voiceTimeText);
                    playing = true;
                }
            }
        });

    }

    void showError() {
        Toast.makeText(context, "音频播放出错", Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing unless a clip is playing. It also sets playState to 2, so stopping a voice clip
     * stops the video as well.
     */
    public void stopCommentPlayback() {
        if (playing) {
            ((AnimationDrawable) playingHolder.singerImage.getDrawable()).stop();
            ((AnimationDrawable) playingHolder.singerImage.getDrawable()).selectDrawable(0);
            setStateStopped();
            // pause, stop and reset in this order leave the player ready for the next
            // prepareAsync.
            audioPlayer.pause();
            audioPlayer.stop();
            audioPlayer.reset();
            if (countTimer != null)
                countTimer.cancel();
            // Puts back the "Ns" duration text that bindComment stored in the tag.
            playingHolder.voiceTimeText.setText((String) playingHolder.voiceTimeText.getTag());
            playing = false;
        }
    }

    /**
     * With a duration of Long.MAX_VALUE it runs until cancelled, so onFinish has no work.
     */
    private class AudioProgressTimer extends CountDownTimer {

        TextView timeView;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and
         *                          {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public AudioProgressTimer(long millisInFuture, long countDownInterval, TextView timeView) {
            super(millisInFuture, countDownInterval);
            this.timeView = timeView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The position is in milliseconds and is shown in whole seconds, so 3400 shows "3s";
            // the label is written only while a clip is playing.
            int currentPosition = audioPlayer.getPlayer().getCurrentPosition();
            if (timeView != null) {
                if (playing) {
                    timeView.setText(String.format("%ds", currentPosition / 1000));
                }
            }
        }

        @Override
        public void onFinish() {

        }
    }

    @Override
    public int getItemCount() {
        // The video and header rows are always present: a null or empty list gives 2 items, and 5
        // comments give 7.
        if (commentList == null || commentList.size() == 0) {
            return 2;
        } else {
            return commentList.size() + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must match the cases in onCreateViewHolder: 0 and 1 for the fixed rows, 2 for every
        // comment.
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Stops the clip when its row leaves the window, so playingHolder doesn't point at a
        // detached row that may be reused while playing.
        if (holder == playingHolder && playing) {
            stopCommentPlayback();
        }
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Callbacks for the top row's controls; the adapter calls each one only when a listener is
     * set.
     */
    public interface OnControllerListener {

        /**
         * Fired when the user checks the like box while it is still enabled.
         */
        void onLikeClick();

        //编辑
        void onEditClick();

        //删除
        void onDeleteClick();

        //评论
        void onCommentClick();

        //分享
        void onShareClick();

        //收藏
        void onCollectClick();

        /**
         * Fired by a tap on commentCountText.
         */
        void onCommentCountClick();

        /**
         * Fired after resumePlayback has already flagged the restart.
         */
        void onReplayClick();
    }
}
