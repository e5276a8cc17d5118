/*
 * Drives a RecyclerView for one posting's detail page: a header row, then the posting's content
 * items (text, image, video or audio), an end row with like and collect counts, and then the
 * comments. A deleted posting instead shows the header, one notice row and the comments.
 * getItemViewType maps each position to a numeric type, onCreateViewHolder turns that type into a
 * PostingHolder subclass, and onBindViewHolder sends each holder to its bind method, which reads
 * postings, comments or postingDetail by subtracting the row offsets. One PlayerWrapper plays both
 * posting audio and voice comments, and three playing flags with their current*Holder fields
 * record what is active. Each new playback calls stopAllPlayback first, a PlaybackTimer refreshes
 * the elapsed-time label while audio plays, and rows leaving the window stop their own playback.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.event.StringEvent;
import com.fenbefen.xingxing.media.audio.PlayerWrapper;
import com.fenbefen.xingxing.mode.CommentBean;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.PostingDetail;
import com.fenbefen.xingxing.mode.PostingsBean;
import com.fenbefen.xingxing.ui.activity.DetailsActivity;
import com.fenbefen.xingxing.ui.activity.TopicPublishActivity;
import com.fenbefen.xingxing.ui.holder.PostingHolder;
import com.fenbefen.xingxing.ui.listener.CommentBeanListener;
import com.fenbefen.xingxing.ui.widget.record.RecordWidthUtils;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.CommentViewUtils;
import com.fenbefen.xingxing.utils.DateUtils;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PostingsAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Content items of the posting, one row each between the header and the end row; held by
     * reference, so the caller must notify the adapter after changing it.
     */
    private List<PostingsBean> postings;
    /**
     * Comment rows, placed after the end row, or after the deleted notice when the posting is
     * deleted.
     */
    private List<CommentBean> comments;
    /**
     * Supplies the header, the end-row counts, the deleted flag (getDel() equal to "1") and the
     * comment count; while it is null the adapter reports no rows.
     */
    private PostingDetail postingDetail;
    /**
     * One player shared by posting audio and voice comments; every play replaces its completion,
     * error and prepared listeners, so only the latest row's callbacks are active.
     */
    private PlayerWrapper audioPlayer;
    /**
     * Created anew for each audio play and cancelled by stopAudio or stopCommentAudio; null until
     * the first audio play.
     */
    private PlaybackTimer playbackTimer;
    private CommentBeanListener itemListener;
    /**
     * Playback flags that stopAllPlayback and onViewDetachedFromWindow read to decide what to
     * stop; each is set when its play starts and cleared by its own stop method.
     */
    private boolean isVideoPlaying = false;
    private boolean isAudioPlaying = false;
    private boolean isCommentAudioPlaying = false;
    /**
     * Video row that pauseVideo acts on; while no video plays it follows the most recently bound
     * video row.
     */
    private PostingHolder.VideoHolder currentVideoHolder;
    private PostingHolder.AudioHolder currentAudioHolder;
    private PostingHolder.CommentHolder currentCommentHolder;
    /**
     * Expected in the form "current/total", for example "2/5"; bindHeaderHolder splits it on '/'
     * and needs both parts.
     */
    private String serialIndex = "";

    /**
     * The lists and the detail are held by reference. The audio player is created here and is
     * reused for every audio play for the life of the adapter.
     */
    public PostingsAdapter(PostingDetail postingDetail, String serialIndex, List<CommentBean> comments, List<PostingsBean> postings, Context context) {
        this.postings = postings;
        this.postingDetail = postingDetail;
        this.comments = comments;
        this.context = context;
        this.serialIndex = serialIndex;
        audioPlayer = new PlayerWrapper();
    }

    public void setItemListener(CommentBeanListener longItemListener) {
        this.itemListener = longItemListener;
    }

    /**
     * Builds a new option set on every play and hands it to the view before onVideoClick calls
     * setVideoPath, so the settings apply to the stream opened next.
     */
    private void applyVideoOptions(final PLVideoTextureView videoView) {
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10000);
        options.setInteger("get-av-frame-timeout", 10000);
        options.setInteger(AVOptions.KEY_PROBESIZE, 128 * 1024);
        options.setInteger(AVOptions.KEY_DELAY_OPTIMIZATION, 1);
        options.setInteger(AVOptions.KEY_MEDIACODEC, 2);
        options.setInteger(AVOptions.KEY_START_ON_PREPARED, 0);
        videoView.setAVOptions(options);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 102:
                holder=PostingHolder.TextHolder.create(context);
                break;
            case 103:
                holder=new PostingHolder.AudioHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.postings_audio_item, parent, false));
                break;
            case 104:
                holder=new PostingHolder.VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.posting_video_layout, parent, false));
                break;
            case 105:
                holder= PostingHolder.ImageHolder.create(context);
                break;
            case 106:
                holder=new PostingHolder.CommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_details, parent, false));
                break;
            case 107:
                holder=new PostingHolder.EndHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.posting_end_item, parent, false));
                break;
            case 101:
                holder=new PostingHolder.HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.posting_header_item, parent, false));
                break;
            case 108:
                holder=new PostingHolder.DeletedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.posting_deleted_item, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Position 0 is the header, so adapter position 1 reads postings[0]; valid only for positions
     * 1 through postings.size().
     */
    public PostingsBean getPosting(int index) {
        return postings.get(index - 1);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PostingHolder.HeaderHolder) {
            bindHeaderHolder((PostingHolder.HeaderHolder) holder);
        }
        if (holder instanceof PostingHolder.AudioHolder) {
            bindAudioHolder((PostingHolder.AudioHolder) holder, position);
        }
        if (holder instanceof PostingHolder.VideoHolder) {
            bindVideoHolder((PostingHolder.VideoHolder) holder, position);
        }
        // The text holder's itemView is itself the TextView, so the content is set on it directly.
        if (holder instanceof PostingHolder.TextHolder) {
            ((TextView) holder.itemView).setText(getPosting(position).getContent());
        }
        if (holder instanceof PostingHolder.ImageHolder) {
            bindImageHolder((PostingHolder.ImageHolder) holder, position);
        }
        if (holder instanceof PostingHolder.EndHolder) {
            // Format string with two placeholders, filled with the formatted star count and the
            // formatted collect count from postingDetail.
            String loveText = "%s赞 · %s收藏";
            ((PostingHolder.EndHolder) holder).loveText.setText(String.format(Locale.getDefault(), loveText, FormatUtils.formatCount(postingDetail.getStartimes()),
                    FormatUtils.formatCount(postingDetail.getCollect_times())));
        }
        if (holder instanceof PostingHolder.DeletedHolder) {
            // The repost button is visible only when getIs_own() is "1"; the listener is attached
            // in both cases, but a gone button receives no clicks.
            if ("1".equals(postingDetail.getIs_own())) {
                ((PostingHolder.DeletedHolder) holder).repostButton.setVisibility(View.VISIBLE);
            } else {
                ((PostingHolder.DeletedHolder) holder).repostButton.setVisibility(View.GONE);
            }
            ((PostingHolder.DeletedHolder) holder).repostButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.trackEvent(context, context.getString(R.string.Voice_page_Re_publishing_button));
                    // Opens the publish screen prefilled with this posting's label, topic,
                    // invitation, title and sequence values.
                    TopicPublishActivity.startWithTopic(context, postingDetail.getLable_id(), postingDetail.getLabel_name(),
                            postingDetail.getTopic_id(), postingDetail.getInvitation_id(), postingDetail.getInvitation_title(),
                            postingDetail.getSequence());
                }
            });

        }
        if (holder instanceof PostingHolder.CommentHolder) {
            bindCommentHolder((PostingHolder.CommentHolder) holder, position);
        }

    }

    /**
     * Binds one comment row. A tap forwards a reply request and a long press forwards an action
     * request. The body shows either text or a voice bar, and the avatar, like box and time line
     * are filled in. Type "2" marks a voice comment, and for it the content field is the audio
     * source later passed to prepareAsync.
     */
    private void bindCommentHolder(final PostingHolder.CommentHolder holder, final int position) {
        final CommentBean bean = getComment(position);
        holder.itemView.setOnLongClickListener(v -> onCommentLongClick(bean, v));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onCommentReply(bean);
                }
            }
        });
        // Text comment: the voice bar is hidden and the body text is shown.
        if (!"2".equals(bean.getType())) {
            holder.voiceLayout.setVisibility(View.GONE);
            holder.toUserText.setVisibility(View.VISIBLE);
            // When both a target user and content exist, the label, "name:" and the content are
            // joined into one string and each part is coloured; otherwise only the content is
            // shown, in the body colour.
            if (!TextUtils.isEmpty(bean.getTo_user_nick_name()) && !TextUtils.isEmpty(bean.getContent())) {
                String commentToLabel = context.getString(R.string.comment_to_user);
                String toUserName = bean.getTo_user_nick_name() + ":";
                String commentActual = bean.getContent();
                SpannableString spannableString = new SpannableString(String.format("%s%s%s", commentToLabel, toUserName, commentActual));
                // The label covers [0, label length) and the name directly follows it; a
                // two-character label with "Ann:" gives the ranges 0–2 and 2–6.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_4a4a4a)), 0, commentToLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_999999)), commentToLabel.length(), commentToLabel.length() + toUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_4a4a4a)), toUserName.length() + 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.toUserText.setText(spannableString);
            } else {
                holder.toUserText.setText(bean.getContent());
                holder.toUserText.setTextColor(ContextCompat.getColor(context, R.color.color_4a4a4a));
            }
            LogUtils.debug("PostingsAdapter", bean.getContent());
        } else {
            // Voice comment: the bar is shown and its width is derived from the recorded length in
            // seconds, narrowed from long to int for RecordWidthUtils.
            holder.voiceLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.voiceLineImage.getLayoutParams();
            long voiceTime = bean.getVoice_time();
            layoutParams.width = RecordWidthUtils.getVoiceWidth(context, (int) voiceTime);
            holder.voiceLineImage.setLayoutParams(layoutParams);
            // Without a target user the label line is hidden completely; with one it shows the
            // label and "name:" only, because the audio stands in for the text.
            if (!TextUtils.isEmpty(bean.getTo_user_nick_name())) {
                String commentToLabel = context.getString(R.string.comment_to_user);
                String toUserName = String.format("%s:", bean.getTo_user_nick_name());
                SpannableString spannableString = new SpannableString(String.format("%s%s", commentToLabel, toUserName));
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_4a4a4a)), 0, commentToLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_999999)), commentToLabel.length() + 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.toUserText.setText(spannableString);
            } else {
                holder.toUserText.setVisibility(View.GONE);
            }
        }
        // The avatar is loaded only while the hosting activity is not finishing; loads go through
        // the application context and use the context's bitmap pool for the circle crop.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            com.bumptech.glide.Glide.with(App.getAppContext()).load(bean.getAvator()).placeholder(R.drawable.videochat_head_icon)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(com.bumptech.glide.Glide.get(context).getBitmapPool())}).into(holder.avatarImage);
        }

        holder.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackEvent(context, context.getString(R.string.Topic_details_page_Avatar_hits));
                DetailsActivity.start(context, bean.getUser_id());
            }
        });
        holder.commentNumText.setText(String.format(Locale.getDefault(), context.getString(R.string.comment_s), FormatUtils.formatCount(postingDetail.getCommenttimes())));
        // Only the row at postings.size()+2 shows the comment-count bar and top line and hides the
        // divider; in the non-deleted layout this is the first comment, so with 3 postings it is
        // position 5. Every other row resets these views because holders are recycled.
        if (position == postings.size() + 2) {
            ((View) holder.commentNumText.getParent()).setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.commentLine.setVisibility(View.GONE);
        } else {
            ((View) holder.commentNumText.getParent()).setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
            holder.commentLine.setVisibility(View.VISIBLE);
        }
        CommentViewUtils.showAgeGender(bean.getAge(), bean.getGender(), holder.topicAgeText);
        // The old listener is removed before setChecked, so restoring a recycled row's state does
        // not count as a user toggle and send a request.
        holder.favorCheckBox.setOnCheckedChangeListener(null);
        holder.favorCheckBox.setChecked("1".equals(bean.getHas_star()));
        holder.favorCheckBox.setText("0".equals(bean.getStar_times()) ? context.getString(R.string.Fabulous) : FormatUtils.formatCount(bean.getStar_times()));
        holder.favorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppUtils.trackEvent(context, context.getString(R.string.Top_Page_Attention_button));
                // Optimistic update: the count string is parsed (a non-numeric value throws
                // NumberFormatException), moved by one and written back to the bean before the
                // request. For example, "4" becomes "5" on check; a count of "0" is shown with the
                // Fabulous string instead.
                int number = Integer.valueOf(bean.getStar_times());
                if (isChecked) {
                    number += 1;
                } else {
                    number -= 1;
                }
                bean.setStar_times("" + number);
                holder.favorCheckBox.setText("0".equals(bean.getStar_times()) ? context.getString(R.string.Fabulous) : FormatUtils.formatCount(bean.getStar_times()));
                bean.setHas_star(isChecked ? "1" : "0");
                // All three callbacks are empty, so the local count and flag stay as set above
                // whatever the server replies.
                NetworkBizImpl biz = new NetworkBizImpl(context);
                biz.starComment(bean.getId(), new ResultCallback<NetworkResult>() {
                    @Override
                    public void success(NetworkResult result) {
                    }

                    @Override
                    public void failed(NetworkResult result) {
                    }

                    @Override
                    public void error(Throwable e, int code) {

                    }
                });
            }
        });
        holder.topicNameText.setText(bean.getNick_name());
        // The duration is shown as seconds, for example 12 gives "12s"; the tag keeps that text so
        // stopCommentAudio can restore it after the timer has overwritten the label.
        holder.voiceTimeText.setText(String.format(Locale.getDefault(), "%ds", bean.getVoice_time()));
        holder.voiceTimeText.setTag(bean.getVoice_time() + "s");
        // The time line shows the publish text, followed by " · " and the formatted distance when
        // a distance is present.
        if (TextUtils.isEmpty(bean.getDistance())) {
            holder.commentTimeText.setText(bean.getPublic_text());
        } else {
            holder.commentTimeText.setText(bean.getPublic_text() + " · " + FormatUtils.formatDistance(bean.getDistance()));
        }
        holder.voiceLineImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackEvent(context, context.getString(R.string.Voice_page_Speech_review));
                // A second tap on the row that is playing only stops it; any other tap stops all
                // playback and then starts this comment.
                if (currentCommentHolder == holder && isCommentAudioPlaying) {
                    stopAllPlayback();
                } else {
                    stopAllPlayback();
                    audioPlayer.setCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stopCommentAudio();
                        }
                    });
                    audioPlayer.setErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            // The toast is posted through the row's view, so it runs from the UI
                            // thread's queue before the player and the row are reset.
                            currentCommentHolder.itemView.post(() -> showPlaybackError());
                            stopCommentAudio();
                            return true;
                        }

                        void showPlaybackError() {
                            Toast.makeText(context, R.string.Audio_playback_error, Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Playback and the elapsed-time timer begin only when asynchronous preparation
                    // reports ready.
                    audioPlayer.setPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            audioPlayer.start();
                            playbackTimer.start();
                        }
                    });
                    audioPlayer.prepareAsync(bean.getContent());
                    // The row and flag are recorded right away, so a stop or detach during
                    // preparation can find this comment.
                    currentCommentHolder = holder;
                    // The speaker animation starts at the tap rather than at prepare time, and
                    // stopCommentAudio rewinds it to frame 0.
                    isCommentAudioPlaying = true;
                    ((AnimationDrawable) holder.singerImage.getDrawable()).start();
                    // Long.MAX_VALUE makes the countdown practically endless, so it ticks every
                    // 200 ms until a stop method cancels it.
                    playbackTimer = new PlaybackTimer(Long.MAX_VALUE, 200l, holder.voiceTimeText);
                    isCommentAudioPlaying = true;
                }
            }
        });

    }

    /**
     * Forwards the long-pressed comment to the listener when one is set and returns false, which
     * reports the long click as not consumed.
     */
    boolean onCommentLongClick(CommentBean bean, View v) {
        if (itemListener != null) {
            itemListener.onCommentAction(bean);
        }
        return false;
    }

    /**
     * pauseVideo is called every time because it handles the idle case itself; each audio stop
     * runs only when its flag is set, since stopCommentAudio dereferences currentCommentHolder
     * without a check.
     */
    public void stopAllPlayback() {
        pauseVideo();
        if (isAudioPlaying) {
            stopAudio();
        }
        if (isCommentAudioPlaying) {
            stopCommentAudio();
        }
    }

    /**
     * In the deleted layout comments begin at position 2, after the header and the notice.
     * Otherwise they begin after the header, n postings and the end row, at n+2; with 3 postings,
     * position 5 reads comments[0].
     */
    public CommentBean getComment(int index) {
        return "1".equals(postingDetail.getDel()) ? comments.get(index - 2) : comments.get(index - postings.size() - 2);
    }

    /**
     * Applies a space_12 margin on all four sides, sizes the view with computeImageSize, and asks
     * Glide for a bitmap of exactly that size so the image is decoded at view size and
     * centre-cropped.
     */
    private void bindImageHolder(PostingHolder.ImageHolder holder, int position) {
        ImageView imv = holder.image;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imv.getLayoutParams();
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.space_12);
        layoutParams.setMargins(margin, margin, margin, margin);
        int[] size = computeImageSize(getPosting(position).getWidth(), getPosting(position).getHeight());
        layoutParams.height = size[1];
        layoutParams.width = size[0];
        imv.setLayoutParams(layoutParams);
        imv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        com.bumptech.glide.Glide.with(App.getAppContext()).load(getPosting(position).getContent()).override(size[0], size[1]).placeholder(R.drawable.placeholder_mine).into(imv);
    }

    /**
     * The row takes the full width and a height from computeVideoSize; only the cover image is
     * loaded here, and the stream opens when the play button is tapped.
     */
    private void bindVideoHolder(final PostingHolder.VideoHolder holder, int position) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        int[] size = computeVideoSize(getPosting(position).getWidth(), getPosting(position).getHeight());
        params.height = size[1];
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        LogUtils.debug("size===>", size[0] + "," + size[1]);
        holder.itemView.setLayoutParams(params);
        com.bumptech.glide.Glide.with(App.getAppContext()).load(getPosting(position).getCover_path()).asBitmap().placeholder(R.drawable.placeholder_mine).into(holder.coverImage);
        // The current holder is moved only while nothing plays, so a row bound during playback
        // cannot take over the playing row's reference.
        if (!isVideoPlaying) {
            currentVideoHolder = holder;
        }
        holder.playImage.setOnClickListener(v -> onVideoClick(holder, position, v));
    }

    /**
     * Any tap while a video plays only stops playback, even on a different row. Otherwise other
     * playback is stopped, the view is configured and started, and the progress bar replaces the
     * play button until the cover is hidden on prepare.
     */
    void onVideoClick(final PostingHolder.VideoHolder holder, int position, View v) {
        AppUtils.trackEvent(context, context.getString(R.string.Voice_page_Video_play));
        if (isVideoPlaying) {
            stopAllPlayback();
        } else {
            stopAllPlayback();
            holder.videoView.setBufferingIndicator(holder.progressBar);
            holder.videoView.setKeepScreenOn(true);
            applyVideoOptions(holder.videoView);
            holder.videoView.setDisplayAspectRatio(2);
            holder.videoView.setMediaController(holder.mediaController);
            holder.videoView.setOnInfoListener((plMediaPlayer, what, extra) -> onVideoInfo(holder, plMediaPlayer, what, extra));
            holder.videoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(PLMediaPlayer plMediaPlayer, int i) {
                    holder.coverImage.setVisibility(View.GONE);
                }
            });
            holder.videoView.setOnCompletionListener(plMediaPlayer -> onVideoCompletion(plMediaPlayer));
            holder.videoView.setOnErrorListener((plMediaPlayer, errorCode) -> onVideoError(plMediaPlayer, errorCode));
            // For video items the content field holds the stream path.
            holder.videoView.setVideoPath(getPosting(position).getContent());
            currentVideoHolder = holder;
            isVideoPlaying = true;
            holder.videoView.start();
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.playImage.setVisibility(View.GONE);
            LogUtils.debug("==videoView.start", "videoView.start");
        }
    }

    // 10001 reports a rotation of the video stream; the display is turned to match it.
    static boolean onVideoInfo(PostingHolder.VideoHolder holder, PLMediaPlayer plMediaPlayer, int what, int extra) {
        if (what == PLMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
            LogUtils.debug("onInfo==>", "onInfo: extra" + extra);
            // A nonzero rotation is turned by half a turn: extra 90 gives 270, 270 gives 90 and
            // 180 gives 0, while 0 stays 0.
            int rotation = extra != 0 ? (extra + 180) % 360 : extra;
            // A NullPointerException while applying the orientation is printed and ignored, so the
            // info callback does not end playback.
            try {
                holder.videoView.setDisplayOrientation(rotation);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Because isVideoPlaying is still true at completion, pauseVideo stops the stream and brings
     * back the cover and the play button.
     */
    void onVideoCompletion(PLMediaPlayer plMediaPlayer) {
        pauseVideo();
    }

    /**
     * On a video error all playback is stopped, and true is returned to the player's error
     * listener.
     */
    boolean onVideoError(PLMediaPlayer plMediaPlayer, int i) {
        stopAllPlayback();
        return true;
    }

    /**
     * With no video playing, the tracked view is only paused. With a video playing, it is paused
     * and stopped, the cover and play button return, and the flag is cleared.
     */
    private void pauseVideo() {
        if (!isVideoPlaying && currentVideoHolder != null) {
            currentVideoHolder.videoView.pause();
        } else if (isVideoPlaying) {
            currentVideoHolder.videoView.pause();
            currentVideoHolder.videoView.stopPlayback();
            currentVideoHolder.coverImage.setVisibility(View.VISIBLE);
            currentVideoHolder.playImage.setVisibility(View.VISIBLE);
            isVideoPlaying = false;
        }
    }

    /**
     * The shared player is paused, stopped and reset first; the row's icon, timer and time label
     * are restored only when an audio row has been recorded.
     */
    private void stopAudio() {
        audioPlayer.pause();
        audioPlayer.stop();
        audioPlayer.reset();
        if (currentAudioHolder != null) {
            currentAudioHolder.playImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.talk_about_play));
            if (playbackTimer != null) {
                playbackTimer.cancel();
            }
            // The tag holds the full duration text set at bind time, so the label goes back from
            // the elapsed time to the total.
            currentAudioHolder.timeText.setText((String) currentAudioHolder.timeText.getTag());
            isAudioPlaying = false;
        }
    }

    /**
     * Needs currentCommentHolder to be set; callers reach it only after a comment play has
     * assigned it.
     */
    private void stopCommentAudio() {
        audioPlayer.pause();
        audioPlayer.stop();
        audioPlayer.reset();
        ((AnimationDrawable) currentCommentHolder.singerImage.getDrawable()).stop();
        ((AnimationDrawable) currentCommentHolder.singerImage.getDrawable()).selectDrawable(0);
        // Frame 0 is selected after the stop, so the speaker icon rests on its first frame instead
        // of wherever the animation stopped.
        if (playbackTimer != null) {
            playbackTimer.cancel();
        }
        currentCommentHolder.voiceTimeText.setText((String) currentCommentHolder.voiceTimeText.getTag());
        isCommentAudioPlaying = false;
    }

    /**
     * Binds a posting audio row: the poster's avatar, the total length as mm:ss, and a tap that
     * toggles playback through the shared player.
     */
    private void bindAudioHolder(final PostingHolder.AudioHolder holder, final int position) {
        com.bumptech.glide.Glide.with(App.getAppContext()).load(postingDetail.getAvator()).asBitmap().placeholder(R.drawable.occupy_iv).into(holder.headImage);
        // The duration is in seconds and is turned into a Date and formatted in UTC, so no zone
        // offset shifts the value; 125 seconds gives "02:05".
        Date date = new Date(getPosting(position).getDuration() * 1000L);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        holder.timeText.setText(simpleDateFormat.format(date));
        holder.timeText.setTag(simpleDateFormat.format(date));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackEvent(context, context.getString(R.string.Voice_page_AAc_play));
                // A second tap on the playing row only stops it; any other tap stops all playback
                // and then starts this item.
                if (currentAudioHolder == holder && isAudioPlaying) {
                    stopAllPlayback();
                } else {
                    stopAllPlayback();
                    audioPlayer.setCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stopAudio();
                        }
                    });
                    audioPlayer.setErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            stopAudio();
                            LogUtils.debug("====setOnErrorListener===", what + "");
                            // The toast is posted after stopAudio has reset the row; this listener
                            // returns false to the player.
                            currentAudioHolder.itemView.post(() -> showAacPlayError());
                            return false;
                        }


                        void showAacPlayError() {
                            Toast.makeText(context, R.string.AAc_play_error, Toast.LENGTH_SHORT).show();
                        }

                    });
                    audioPlayer.setPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            audioPlayer.start();
                            playbackTimer.start();
                        }
                    });
                    // For audio items the content field holds the source passed to the player.
                    audioPlayer.prepareAsync(getPosting(position).getContent());
                    currentAudioHolder = holder;
                    isAudioPlaying = true;
                    holder.playImage.setImageResource(R.drawable.short_video_suspend);
                    // The timer is bound to this row's time label, and onTick overwrites that
                    // label until a stop method restores it from the tag.
                    playbackTimer = new PlaybackTimer(Long.MAX_VALUE, 200l, holder.timeText);
                    isAudioPlaying = true;
                }
            }
        });

    }

    /**
     * A practically endless CountDownTimer used as a repeating ticker that mirrors the shared
     * player's position into one label.
     */
    private class PlaybackTimer extends CountDownTimer {
        TextView timeView;

        public PlaybackTimer(long millisInFuture, long countDownInterval, TextView tvTime) {
            super(millisInFuture, countDownInterval);
            timeView = tvTime;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The position is read from the shared player on every tick, in milliseconds,
            // whichever row started it.
            int time = audioPlayer.getPlayer().getCurrentPosition();
            Date date = new Date(time);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Posting audio shows mm:ss and comment audio shows whole seconds; 75300 ms gives
            // "01:15" or "75s".
            if (timeView != null && isAudioPlaying) {
                timeView.setText(simpleDateFormat.format(date));
            }
            if (timeView != null && isCommentAudioPlaying) {
                timeView.setText(time / 1000 + "s");
            }
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Fills the header from postingDetail and builds a title that ends in a coloured serial suffix
     * when the posting belongs to a series.
     */
    private void bindHeaderHolder(final PostingHolder.HeaderHolder holder) {
        com.bumptech.glide.Glide.with(App.getAppContext()).load(postingDetail.getAvator()).asBitmap().placeholder(R.drawable.voicechat_head_icon).into(holder.headImage);
        holder.nicknameText.setText(postingDetail.getNick_name());
        holder.headImage.setOnClickListener(v -> onAvatarClick(v));
        CommentViewUtils.showAgeGender(postingDetail.getAge(), postingDetail.getGender(), holder.ageText);
        holder.indexText.setText(serialIndex);
        // With "2/5" the total is 5, so a suffix is formatted from t_Serials with "2"; with "1/1"
        // no suffix is added. A value with no '/' throws ArrayIndexOutOfBoundsException.
        Integer total = Integer.valueOf(serialIndex.split("/")[1]);
        String serialsInfo = "";
        if (total != 1) {
            serialsInfo = String.format(Locale.getDefault(), context.getString(R.string.t_Serials), serialIndex.split("/")[0]);
        }
        // The suffix length is taken before the title is prefixed, so the span covers the last
        // length characters; with no suffix the span is empty.
        int length = serialsInfo.length();
        serialsInfo = postingDetail.getInvitation_title() + serialsInfo;
        SpannableString spannableString = new SpannableString(serialsInfo);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ffbb00)),
                serialsInfo.length() - length, serialsInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.postingTitleText.setText(spannableString);
        // getCreated() is in seconds and is multiplied by 1000 before formatting.
        holder.postingInfoText.setText(FormatUtils.formatCount(postingDetail.getPlaytimes()) + context.getString(R.string.Browse_next_time)
                + FormatUtils.formatTime("" + Long.valueOf(postingDetail.getCreated()) * 1000));
        // Official postings hide the age and distance labels.
        if ("1".equals(postingDetail.getIs_official())) {
            holder.distanceText.setVisibility(View.GONE);
            holder.ageText.setVisibility(View.GONE);
        }
        // The distance label's visibility is then set again from whether a distance string is
        // present.
        holder.distanceText.setVisibility(TextUtils.isEmpty(postingDetail.getDistance()) ? View.GONE : View.VISIBLE);
        holder.distanceText.setText(FormatUtils.formatDistance(postingDetail.getDistance()));
        // The follow button is shown only when the viewer neither follows the poster nor owns the
        // posting.
        holder.focusText.setVisibility("0".equals(postingDetail.getIs_focus()) && "0".equals(postingDetail.getIs_own()) ? View.VISIBLE : View.GONE);
        holder.focusText.setOnClickListener(v -> onFollowClick(holder, v));
    }

    void onAvatarClick(View v){
        DetailsActivity.start(context, postingDetail.getUser_id());
    }

    /**
     * Optimistic follow: the detail is marked as followed, the button is hidden, a StringEvent is
     * posted for other subscribers and a success bubble shows for 1000 ms, all before the request,
     * whose callbacks are empty.
     */
    void onFollowClick(final PostingHolder.HeaderHolder holder, View v){
        AppUtils.trackEvent(context, context.getString(R.string.Top_Page_Attention_button));
        postingDetail.setIs_focus("1");
        holder.focusText.setVisibility(View.GONE);
        org.greenrobot.eventbus.EventBus.getDefault().post(new StringEvent("Posting_Comment_Change_Focus"));
        net.lemonsoft.lemonbubble.LemonBubble.showRight(context, context.getString(R.string.Focus_on_success), 1000);
        NetworkBizImpl biz = new NetworkBizImpl(context);
        biz.focusUser("" + postingDetail.getUser_id(), new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult result) {
            }

            @Override
            public void failed(NetworkResult result) {
            }

            @Override
            public void error(Throwable e, int code) {

            }
        });
    }
    /**
     * Scales the video to the available width and keeps its aspect ratio, capping the height at
     * the space left on screen. Non-numeric width or height strings throw NumberFormatException.
     */
    private int[] computeVideoSize(String width, String height) {
        int[] size = new int[2];
        int oldW = Integer.valueOf(width);
        int oldH = Integer.valueOf(height);
        int maxW = App.screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.space_24);
        int maxHeight = App.screenHeight - ScreenUtils.getStatusBarHeight() - ScreenUtils.getStatusBarHeight()
                - context.getResources().getDimensionPixelOffset(R.dimen.space_50) - ScreenUtils.getNavigationBarHeight(context);
        // For a maxW of 1032 and a 1920×1080 video, sc is about 1.860 and the height becomes 580
        // before the cap is applied.
        float sc = (float) oldW / maxW;
        oldW = (int) (maxW);
        oldH = (int) (oldH / sc);
        if (oldH > maxHeight) {
            oldH = maxHeight;
        }
        // A height of 0 after scaling falls back to three quarters of the width, a 4:3 box.
        if (oldH == 0) {
            oldH = (int) (maxW * 0.75f);
        }
        size[0] = oldW;
        size[1] = oldH;
        return size;
    }

    /**
     * Converts the stored dimensions to pixels and shrinks only images wider than the available
     * width. With a maxW of 1000, a converted 1200×900 image gives sc 1.2 and a size of 1000×750,
     * while 800×600 stays unchanged.
     */
    private int[] computeImageSize(String width, String height) {
        int[] size = new int[2];
        int oldW = DateUtils.dpToPx(context, Integer.valueOf(width));
        int oldH = DateUtils.dpToPx(context, Integer.valueOf(height));
        int maxW = App.screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.space_24);
        if (oldW <= maxW) {
            size[0] = (int) (oldW);
            size[1] = (int) (oldH);
        } else {
            float sc = (float) oldW / maxW;
            size[0] = (int) (maxW);
            size[1] = (int) (oldH / sc);
        }
        return size;
    }


    @Override
    public int getItemCount() {
        if (postingDetail == null) {
            return 0;
        } else {
            return "1".equals(postingDetail.getDel()) ? 2 + comments.size() : 2 + postings.size() + comments.size();
        }
    }

    // Rows: header, the posting's items, the end row, then the comments.
    // A deleted posting shows the header, the deleted notice, then the comments.
    @Override
    public int getItemViewType(int position) {
        // Starts at the header type, so position 0 resolves to 101 in both layouts.
        int value = 101;
        if ("1".equals(postingDetail.getDel())) {
            switch (position) {
                case 0: {
                    value = 101;
                    break;
                }
                case 1: {
                    value = 108;
                    break;
                }
                default: {
                    value = 106;
                    break;
                }
            }
        } else {
            if (position == 0) {
                return 101;
            }
            // Content rows take their type from the item's source type string.
            if (position > 0 && position <= postings.size()) {
                switch (getPosting(position).getSource_type()) {
                    case "text":
                        return 102;
                    case "video":
                        return 104;
                    case "audio":
                        return 103;
                    case "img":
                        return 105;
                    default:
                        break;
                }
            } else {
                // The end row sits at n+1, and comments fill n+2 through n+1+m.
                if (position == postings.size() + 1) {
                    return 107;
                } else if (position > postings.size() + 1 && position <= comments.size() + postings.size() + 1) {
                    return 106;
                }
            }
            // Unrecognised source types fall through to the base class's view type.
            value = super.getItemViewType(position);
        }
        return value;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder == currentVideoHolder && isVideoPlaying) {
            pauseVideo();
        }
        if (holder == currentAudioHolder && isAudioPlaying) {
            stopAudio();
        }
        if (holder == currentCommentHolder && isCommentAudioPlaying) {
            stopCommentAudio();
        }
        super.onViewDetachedFromWindow(holder);
    }
}
