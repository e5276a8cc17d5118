/*
 * Backs a scrolling detail screen for one video clip: a full-screen header that plays the clip and
 * offers like, share, delete and comment-jump actions, a one-line caption row, a block of hottest
 * comments, a block of newest comments and a padded footer. getItemViewType turns each adapter
 * position into one of five row types, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder fills it from detailData or from hotList and newList. Like, dislike and delete
 * clicks go through the shared VideoRequest; a successful vote changes the bound data object in
 * place and calls notifyDataSetChanged so the row redraws. The header holder stores its player in
 * playerView, and the host calls setPlaybackState, pausePlayback and stopPlayback to control
 * playback.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.event.VideoClipsEvent;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.TaskListData;
import com.fenbefen.xingxing.presenter.ShareBase;
import com.fenbefen.xingxing.presenter.VideoRequest;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.ui.activity.VideoClipManagementActivity;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.ui.fragment.VideoClipManagementFragment;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.ScreenUtils;
import com.fenbefen.xingxing.utils.ToastUtils;

import java.util.ArrayList;

public class VideoClipManagementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Sends every network call this adapter makes (video like, comment up and down votes, video
     * deletion). Built once from the activity in the constructor.
     */
    private final VideoRequest interactor;
    private LayoutInflater inflater;
    /**
     * Source for the header and caption rows. Like callbacks change it in place, so the next bind
     * shows the new count and status.
     */
    private TaskListData detailData;
    /**
     * Hot and new comment lists are read through these references and never copied here. Any
     * outside change to their size must be followed by a notify call, or the position arithmetic
     * will point at the wrong entries.
     */
    private ArrayList<TaskListData> hotList;
    private ArrayList<TaskListData> newList;
    private VideoClipManagementActivity activity;
    private final VideoClipManagementFragment fragment;
    /**
     * Stays null until a DetailHolder is constructed, which sets it to that holder's video view.
     * The playback methods below do nothing while it is null.
     */
    private PLVideoTextureView playerView;

    public VideoClipManagementAdapter(TaskListData detailData, ArrayList<TaskListData> hotList, ArrayList<TaskListData> newList, VideoClipManagementActivity activity, VideoClipManagementFragment fragment) {
        this.detailData = detailData;
        this.hotList = hotList;
        this.newList = newList;
        this.activity = activity;
        this.fragment = fragment;
        inflater = LayoutInflater.from(activity);
        interactor = new VideoRequest(activity);
    }


    /**
     * Types by position: 0 is the header, 1 the caption, 2 up to hotList.size()+1 are hot comments
     * (type 1), the last position is the footer (type 3), and everything else is a new comment
     * (type 2). Example with 2 hot and 3 new comments, count 8: 0 header, 1 caption, 2-3 hot, 4-6
     * new, 7 footer. With both lists empty, position 2 fails the hot test and equals count-1, so
     * it becomes the footer.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position == 0) {
            viewType = 0;
        } else if (position == 1) {
            viewType = 4;
        } else if (position >= 1 && position <= hotList.size() + 1) {
            viewType = 1;
        } else if (position == getItemCount() - 1) {
            viewType = 3;
        } else {
            viewType = 2;
        }
        return viewType;
    }


    /**
     * The three extra rows are the header, the caption and the footer, so the count is never below
     * 3.
     */
    @Override
    public int getItemCount() {
        return newList.size() + hotList.size() + 3;
    }

    /**
     * Types 1 and 2 both use the comment layout and a CommentHolder; they differ only in which
     * list and label onBindViewHolder uses.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (0 == viewType) {
            View view = inflater.inflate(R.layout.header_video_clip_detail_management, parent, false);
            holder = new DetailHolder(view);
        } else if (4 == viewType) {
            View view = inflater.inflate(R.layout.video_clip_management_content_view, parent, false);
            holder = new ContentHolder(view);
        } else if (3 == viewType) {
            // The footer is a plain TextView built in code with no text. Its 45dp bottom padding
            // only adds space after the last comment.
            TextView textView = new TextView(activity);
            textView.setPadding(0, 0, 0, ScreenUtils.dpToPx(45.0F));
            holder = new FooterHolder(textView);
        } else {
            View view = inflater.inflate(R.layout.item_news_comment, parent, false);
            holder = new CommentHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position instead of being read from the holder.
        // This is valid because the position-to-type mapping depends only on the current list
        // sizes.
        int itemViewType = getItemViewType(position);
        if (0 == itemViewType) {
            DetailHolder detailHolder = (DetailHolder) holder;
            bindHeader(detailHolder);
        } else if (3 == itemViewType) {
            //do nothing
        } else if (4 == itemViewType) {
            ContentHolder contentHolder = (ContentHolder) holder;
            // An empty caption hides the whole text view, so no blank line is left above the
            // comments.
            if (TextUtils.isEmpty(detailData.getOneSentence())) {
                contentHolder.contentText.setVisibility(View.GONE);
            } else {
                contentHolder.contentText.setVisibility(View.VISIBLE);
                contentHolder.contentText.setText(detailData.getOneSentence());
            }
        } else if (1 == itemViewType) {
            CommentHolder commentHolder = (CommentHolder) holder;
            // Position 2 is always the first hot comment, so only that row shows the section label
            // and the gray separator. Every other hot row hides them explicitly, because recycled
            // holders may still have them visible.
            if (position == 2) {
                commentHolder.commentLabelContainer.setVisibility(View.VISIBLE);
                commentHolder.grayView.setVisibility(View.VISIBLE);
                commentHolder.commentLabel.setText(R.string.The_hottest_review);
            } else {
                commentHolder.grayView.setVisibility(View.GONE);
                commentHolder.commentLabelContainer.setVisibility(View.GONE);
            }
            // Subtracting 2 skips the header and caption rows: position 2 reads hotList index 0.
            bindComment(commentHolder, hotList.get(position - 2));
        } else {
            CommentHolder commentHolder = (CommentHolder) holder;
            // The first new comment sits right after the hot block. With 2 hot comments that is
            // position 4, which shows the newest-comments label.
            if (position == hotList.size() + 2) {
                commentHolder.commentLabelContainer.setVisibility(View.VISIBLE);
                commentHolder.grayView.setVisibility(View.VISIBLE);
                commentHolder.commentLabel.setText(R.string.The_News_review);
            } else {
                commentHolder.grayView.setVisibility(View.GONE);
                commentHolder.commentLabelContainer.setVisibility(View.GONE);
            }
            // Subtracting 2 and the hot count gives the newList index. With 2 hot comments,
            // position 4 maps to index 0 and position 6 to index 2.
            bindComment((CommentHolder) holder, newList.get(position - 2 - hotList.size()));
        }
    }

    /**
     * Fills the header's cover, counters and like box from detailData. It does not touch the
     * player, which the holder constructor already set up.
     */
    private void bindHeader(DetailHolder holder) {
        // The cover is loaded with a blur transformation (radius 3) that reuses Glide's shared
        // bitmap pool.
        com.bumptech.glide.Glide.with(activity).load(detailData.getCover())
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(activity, com.bumptech.glide.Glide.get(activity).getBitmapPool(), 3)})
                .into(holder.coverImage);
        // An empty count shows the action's label string instead of a number. A non-empty count
        // goes through FormatUtils.formatCount.
        holder.praiseCheckBox.setText(TextUtils.isEmpty(detailData.getThumbUp()) ? activity.getString(R.string.favor) : FormatUtils.formatCount(detailData.getThumbUp()));
        holder.shareView.setText(TextUtils.isEmpty(detailData.getForward()) ? activity.getString(R.string.share) : FormatUtils.formatCount(detailData.getForward()));
        holder.commentCount.setText(TextUtils.isEmpty(detailData.getCommentNumber()) ? activity.getString(R.string.comment) : FormatUtils.formatCount(detailData.getCommentNumber()));
        String thumbStatus = detailData.getThumbStatus();
        // Status "1" shows the box checked and "2" shows it unchecked; in both cases it is made
        // non-clickable. Any other value, including null, leaves it unchecked and clickable.
        if ("1".equals(thumbStatus)) {
            holder.praiseCheckBox.setChecked(true);
            holder.praiseCheckBox.setClickable(false);
        } else if ("2".equals(thumbStatus)) {
            holder.praiseCheckBox.setChecked(false);
            holder.praiseCheckBox.setClickable(false);
        } else {
            holder.praiseCheckBox.setChecked(false);
            holder.praiseCheckBox.setClickable(true);
        }
    }


    /**
     * Binds one comment row: avatar, gender badge, text, counters, vote state, and click handlers
     * that send a vote for this comment's id.
     */
    private void bindComment(CommentHolder holder, final TaskListData comment) {
        // The avatar load is skipped once the activity is finishing, so Glide is never started
        // against a closing activity. The rest of the row is still bound.
        if (null != activity && !activity.isFinishing()) {
            com.bumptech.glide.Glide.with(activity).load(comment.getAvator())
                    .placeholder(R.drawable.videochat_head_icon)
                    .priority(com.bumptech.glide.Priority.HIGH)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(com.bumptech.glide.Glide.get(activity).getBitmapPool())})
                    .into(holder.userIcon);
        }
        // Gender "1" gets the blue badge and the boy icon; any other value, including null, falls
        // to the pink badge and the girl icon.
        if ("1".equals(comment.getGender())) {
            holder.ageLabelText.setBackground(ContextCompat.getDrawable(activity, R.drawable.gender_blue_bg));
            Drawable navigationIcon = ContextCompat.getDrawable(activity, R.drawable.home_find_boy);
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be
            // set first or the icon takes no space.
            navigationIcon.setBounds(0, 0, navigationIcon.getMinimumWidth(), navigationIcon.getMinimumHeight());
            holder.ageLabelText.setCompoundDrawables(navigationIcon, null, null, null);

        } else {
            holder.ageLabelText.setBackground(ContextCompat.getDrawable(activity, R.drawable.gender_pink_bg));
            Drawable navigationIcon = ContextCompat.getDrawable(activity, R.drawable.home_find_girl);
            navigationIcon.setBounds(0, 0, navigationIcon.getMinimumWidth(), navigationIcon.getMinimumHeight());
            holder.ageLabelText.setCompoundDrawables(navigationIcon, null, null, null);
        }
        if (!TextUtils.isEmpty(comment.getContent())) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(comment.getContent());
        } else {
            holder.contentText.setVisibility(View.GONE);
        }
        // The age text goes onto the same view that holds the gender badge and icon.
        holder.ageLabelText.setText(comment.getAge());
        holder.userNameText.setText(comment.getName());
        holder.thumbUpNum.setText(FormatUtils.formatCount(comment.getThumbUp()));
        holder.thumbDownNum.setText(FormatUtils.formatCount(comment.getThumbDown()));
        String thumbStatus = comment.getThumbStatus();
        // Status "1" means upvoted and "2" downvoted; both highlight the chosen count in the
        // accent color and mark both icons non-clickable. Any other status shows both counts in
        // gray and clickable.
        if ("1".equals(thumbStatus)) {
            //顶
            holder.fabulousIcon.setImageResource(R.drawable.home_short_video_fabulous_on);
            holder.stepIcon.setImageResource(R.drawable.home_short_video_step_on);
            holder.thumbUpNum.setTextColor(AppUtils.getColor(R.color.color_ff3258));
            holder.thumbDownNum.setTextColor(AppUtils.getColor(R.color.color_ADADAD));
            holder.fabulousIcon.setClickable(false);
            holder.stepIcon.setClickable(false);
        } else if ("2".equals(thumbStatus)) {
            //踩
            holder.fabulousIcon.setImageResource(R.drawable.home_short_video_fabulous);
            holder.stepIcon.setImageResource(R.drawable.short_video_step_on);
            holder.thumbUpNum.setTextColor(AppUtils.getColor(R.color.color_ADADAD));
            holder.thumbDownNum.setTextColor(AppUtils.getColor(R.color.color_ff3258));
            holder.fabulousIcon.setClickable(false);
            holder.stepIcon.setClickable(false);
        } else {
            holder.fabulousIcon.setImageResource(R.drawable.home_short_video_fabulous);
            holder.stepIcon.setImageResource(R.drawable.home_short_video_step_on);
            holder.thumbUpNum.setTextColor(AppUtils.getColor(R.color.color_ADADAD));
            holder.thumbDownNum.setTextColor(AppUtils.getColor(R.color.color_ADADAD));
            holder.fabulousIcon.setClickable(true);
            holder.stepIcon.setClickable(true);
        }
        // A new listener is attached on every bind, replacing the one from any earlier comment
        // this recycled holder showed. The captured final comment is always the one currently
        // bound.
        holder.fabulousIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interactor.thumbUpComment(comment.getId(), new ResultCallback() {
                    @Override
                    public void failed(Object o) {
                        handleFailure((NetworkResult) o);
                    }

                    @Override
                    public void success(Object o) {
                        handleSuccess((NetworkResult) o);
                    }

                    public void handleSuccess(NetworkResult networkResult) {
                        comment.setThumbStatus("1");
                        // The count is stored as a string, so it is parsed, incremented and stored
                        // back locally without waiting for a server value: "12" becomes "13".
                        int num = Integer.parseInt(comment.getThumbUp());
                        String s = String.valueOf(num + 1);
                        comment.setThumbUp(s);
                        // Rebinding every row redraws this comment with status "1", which
                        // highlights the upvote count.
                        notifyDataSetChanged();
                        LogUtils.debug("VideoClipsDetailAdapter", "thumbUpAndDown  success顶=====>");
                    }

                    public void handleFailure(NetworkResult networkResult) {
                        LogUtils.debug("VideoClipsDetailAdapter", "thumbUpAndDown  failed顶=====>");
                    }

                    @Override
                    public void error(Throwable throwable, int i) {
                        LogUtils.debug("VideoClipsDetailAdapter", "thumbUpAndDown  error顶=====>");
                    }
                });
            }
        });

        holder.stepIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interactor.thumbDownComment(comment.getId(), new ResultCallback() {
                    @Override
                    public void failed(Object o) {
                        handleFailure((NetworkResult) o);
                    }

                    @Override
                    public void success(Object o) {
                        handleSuccess((NetworkResult) o);
                    }

                    public void handleSuccess(NetworkResult networkResult) {
                        // Status "2" makes the next bind highlight the downvote count in the
                        // accent color.
                        comment.setThumbStatus("2");
                        // Same local increment as the upvote path, applied to the downvote string.
                        int num = Integer.parseInt(comment.getThumbDown());
                        String s = String.valueOf(num + 1);
                        comment.setThumbDown(s);
                        notifyDataSetChanged();
                        LogUtils.debug("VideoClipsDetailAdapter", "thumbUpAndDown  success踩=====>" + comment.getThumbDown());

                    }

                    public void handleFailure(NetworkResult networkResult) {
                        LogUtils.debug("VideoClipsDetailAdapter", "thumbUpAndDown  failed=====>");
                    }

                    @Override
                    public void error(Throwable throwable, int i) {
                        LogUtils.debug("VideoClipsDetailAdapter", "thumbUpAndDown  error=====>");
                    }
                });
            }
        });
    }

    /**
     * true starts or resumes the header video and false pauses it. Nothing happens until a header
     * holder has been created.
     */
    public void setPlaybackState(boolean play) {
        if (null != playerView) {
            if (play) {
                playerView.start();
            } else {
                playerView.pause();
            }
        }
    }

    public void pausePlayback() {
        if (null != playerView) {
            playerView.pause();
        }
    }


    /**
     * Unlike pausePlayback, this calls the view's stopPlayback, ending playback instead of pausing
     * it.
     */
    public void stopPlayback() {
        if (null != playerView) {
            playerView.stopPlayback();
        }
    }

    /**
     * Holds the full-screen header. Playback starts here in the constructor, not when the row is
     * bound, so the video starts as soon as the holder is created, before any scrolling.
     */
    private class DetailHolder extends RecyclerView.ViewHolder {
        FrameLayout rootLayout;
        ImageView coverImage;
        TextView commentCount;
        TextView shareView;
        TextView deleteView;
        CheckBox praiseCheckBox;
        private final PLVideoTextureView videoView;

        DetailHolder(View itemView) {
            super(itemView);
            rootLayout = (FrameLayout) itemView.findViewById(R.id.root_layout);
            videoView = (PLVideoTextureView) itemView.findViewById(R.id.video_view);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
            commentCount = (TextView) itemView.findViewById(R.id.comment_count);
            shareView = (TextView) itemView.findViewById(R.id.tv_share);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
            praiseCheckBox = (CheckBox) itemView.findViewById(R.id.praise_count);

            // The root layout is sized to the full screen, so the header fills the first screen
            // before any comments appear.
            ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
            layoutParams.height = ScreenUtils.getScreenHeight();
            layoutParams.width = ScreenUtils.getScreenWidth();
            rootLayout.setLayoutParams(layoutParams);

            // Publishes this holder's view to the adapter so the host can control playback through
            // the adapter's methods.
            playerView = videoView;
            videoView.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(PLMediaPlayer plMediaPlayer) {

                }
            });
            videoView.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(PLMediaPlayer mp, int errorCode) {
                    // An I/O error shows a toast and keeps the screen open. A hardware decode
                    // failure switches the codec option to software decoding and also keeps the
                    // screen open. The unknown code and all other codes close the activity, and
                    // all other codes also show a generic toast first.
                    boolean isNeedReconnect = false;
                    switch (errorCode) {
                        case PLMediaPlayer.ERROR_CODE_IO_ERROR:
                            ToastUtils.show("\u60a8\u7684\u624b\u673a\u7f51\u7edc\u4e0d\u592a\u987a\u7545\u54e6\uff5e");
                            isNeedReconnect = true;
                            break;
                        case PLMediaPlayer.MEDIA_ERROR_UNKNOWN:
                            break;
                        case PLMediaPlayer.ERROR_CODE_HW_DECODE_FAILURE:
                            setCodecType(AVOptions.MEDIA_CODEC_SW_DECODE);
                            isNeedReconnect = true;
                            break;
                        default:
                            ToastUtils.show("player error !");
                            break;
                    }
                    // Any error without the reconnect flag ends the whole activity, not just
                    // playback.
                    if (!isNeedReconnect) {
                        activity.finish();
                    }
                    return true;
                }
            });
            videoView.setOnInfoListener(new PLMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
                    if (what == PLMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
                        LogUtils.debug("VideoClipsDetailAdapter", "onInfo: extra" + extra);
                        // 设置旋转
                        int orientation = extra;
                        // A nonzero rotation is shifted by 180 degrees before it is applied: 90
                        // becomes 270, 270 becomes 90, 180 becomes 0. A value of 0 is applied
                        // unchanged.
                        if (extra != 0) {
                            orientation = (extra + 180) % 360;
                        }
                        // A NullPointerException from setting the orientation is caught and
                        // printed, so a rotation event cannot crash the screen.
                        try {
                            videoView.setDisplayOrientation(orientation);// may throw
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
            });

            videoView.setDisplayAspectRatio(1);
            // Looping means the completion listener above is normally not needed to restart the
            // clip.
            videoView.setLooping(true);
            // The path is read from detailData once, when the holder is created; later binds do
            // not change the video source.
            videoView.setVideoPath(detailData.getUrl());
            videoView.start();

            praiseCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Likes the video itself, as opposed to the comment votes in bindComment. On
                    // success the like box becomes checked and non-clickable at the next bind.
                    interactor.thumbUpVideo(detailData.getId(), new ResultCallback() {
                        @Override
                        public void failed(Object o) {
                            handleFailure((NetworkResult) o);
                        }

                        @Override
                        public void success(Object o) {
                            handleSuccess((NetworkResult) o);
                        }

                        public void handleSuccess(NetworkResult networkResult) {
                            detailData.setThumbStatus("1");
                            // Same local string increment as the comment votes: a thumb-up count
                            // of "7" becomes "8".
                            int num = Integer.parseInt(detailData.getThumbUp());
                            String s = String.valueOf(num + 1);
                            detailData.setThumbUp(s);
                            notifyDataSetChanged();
                            // Tells other EventBus subscribers that this video was liked, so they
                            // can refresh their own copies.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new VideoClipsEvent(VideoClipsEvent.ZAN));
                            LogUtils.debug("VideoClipsDetailAdapter", "thumbUpAndDown  success顶=====>");
                        }

                        public void handleFailure(NetworkResult networkResult) {
                            LogUtils.debug("VideoClipsDetailAdapter", "thumbUpAndDown  failed顶=====>");
                        }

                        @Override
                        public void error(Throwable throwable, int i) {
                            LogUtils.debug("VideoClipsDetailAdapter", "thumbUpAndDown  error顶=====>");
                        }
                    });
                }
            });

            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 设置每次分享的内容
                    ShareBase.setup(ShareBase.ShareFlavor.SHARE_VIDEO_CLIP, VideoClipManagementFragment.class);
                    // The fragment shows the share popup after the share content has been set for
                    // a video clip.
                    fragment.showSharePopup();
                }
            });

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The first listener only dismisses the dialog. The second sends the delete
                    // request for this video's id.
                    DialogHelper.showConfirmDialog(activity, activity.getString(R.string.Sure_delete_video), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            interactor.deleteVideo(detailData.getId(), new ResultCallback() {
                                @Override
                                public void failed(Object o) {
                                    handleFailure((NetworkResult) o);
                                }

                                @Override
                                public void success(Object o) {
                                    handleSuccess((NetworkResult) o);
                                }

                                public void handleSuccess(NetworkResult networkResult) {
                                    ToastUtils.show(activity.getString(R.string.delete_successfu));
                                    // Subscribers learn of the deletion before this screen closes,
                                    // so lists elsewhere can drop the video.
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new VideoClipsEvent(VideoClipsEvent.DELETE));
                                    activity.finish();
                                }

                                public void handleFailure(NetworkResult networkResult) {
                                    // Both failure paths show the same delete-failed toast and
                                    // leave the screen open.
                                    ToastUtils.show(activity.getString(R.string.delete_fail));
                                }

                                @Override
                                public void error(Throwable throwable, int i) {
                                    ToastUtils.show(activity.getString(R.string.delete_fail));

                                }
                            });
                        }
                    });
                }
            });

            commentCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 2 is the first row after the header and caption: the first hot
                    // comment, or the first new comment if there are no hot ones, or the footer if
                    // there are no comments at all.
                    fragment.scrollToItem(2);
                }
            });
        }


        /**
         * Builds a new AVOptions with 10-second timeouts, a 128 KiB probe size, the live-streaming
         * flag and the given codec type, then sets it on the video view. It is only called from
         * the hardware-decode error case.
         */
        private void setCodecType(int codecType) {
            AVOptions options = new AVOptions();
            options.setInteger("timeout", 10 * 1000);
            options.setInteger("get-av-frame-timeout", 10 * 1000);
            options.setInteger("probesize", 128 * 1024);
            options.setInteger("live-streaming", 1);
            options.setInteger("mediacodec", codecType);
            // whether to start playback automatically after prepared
            options.setInteger("start-on-prepared", 0);
            // Options are set on the view; this method makes no start call itself, and
            // start-on-prepared is 0.
            videoView.setAVOptions(options);
        }
    }

    /**
     * Holds the caption row (type 4), bound from detailData.getOneSentence().
     */
    private class ContentHolder extends RecyclerView.ViewHolder {
        TextView contentText;

        ContentHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.content);
        }
    }

    /**
     * Holds both hot and new comment rows. The label container and gray separator are shown only
     * on the first row of each block.
     */
    private class CommentHolder extends RecyclerView.ViewHolder {
        TextView userNameText;
        TextView ageLabelText;
        TextView contentText;
        View commentLabelContainer;
        ImageView userIcon;
        View grayView;
        TextView commentLabel;
        ImageView fabulousIcon;
        ImageView stepIcon;
        TextView thumbUpNum;
        TextView thumbDownNum;

        CommentHolder(View itemView) {
            super(itemView);
            userNameText = (TextView) itemView.findViewById(R.id.user_name_text);
            ageLabelText = (TextView) itemView.findViewById(R.id.age_label_text);
            contentText = (TextView) itemView.findViewById(R.id.content_text);
            commentLabelContainer = itemView.findViewById(R.id.comment_label_container);
            userIcon = (ImageView) itemView.findViewById(R.id.user_icon_iv);
            grayView = itemView.findViewById(R.id.gray_view);
            fabulousIcon = (ImageView) itemView.findViewById(R.id.fabulous_video);
            stepIcon = (ImageView) itemView.findViewById(R.id.step_video);
            thumbUpNum = (TextView) itemView.findViewById(R.id.thumb_up_num);
            thumbDownNum = (TextView) itemView.findViewById(R.id.thumb_down_num);
            commentLabel = (TextView) itemView.findViewById(R.id.comment_label);
        }
    }

    /**
     * Holds the padded footer row; onBindViewHolder binds nothing to it.
     */
    private class FooterHolder extends RecyclerView.ViewHolder {
        View rootView;

        FooterHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }
    }
}
