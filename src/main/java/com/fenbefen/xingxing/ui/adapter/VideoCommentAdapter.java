/*
 * Shows the comments list on a short-video details screen: adapter position 0 is a header with the
 * video's one-line description and its time and distance, and each later position binds one entry
 * of comments, shifted by one. Text comments get a coloured "reply label, user name, content"
 * line. Voice comments get a bar sized by duration and play audio through one PlayerWrapper owned
 * by the adapter. Rows share the playback state in playingHolder, playing and playTimer, so
 * starting any clip first calls stopPlaying, and completion, error or the playing row leaving the
 * window also ends it. Likes are sent through VideoApi, and on success the comment object and its
 * like text are updated in place.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.VideoApi;
import com.fenbefen.xingxing.media.audio.PlayerWrapper;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.VideoDetailsComment;
import com.fenbefen.xingxing.mode.VideoInfoData;
import com.fenbefen.xingxing.ui.activity.DetailsActivity;
import com.fenbefen.xingxing.ui.fragment.VideoDetailsFragment;
import com.fenbefen.xingxing.ui.holder.VideoCommentHolder;
import com.fenbefen.xingxing.ui.holder.VideoDetailsHeader;
import com.fenbefen.xingxing.ui.listener.VideoCommentListener;
import com.fenbefen.xingxing.ui.widget.record.RecordWidthUtils;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.CommentViewUtils;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 短视频详情页评论
 */

public class VideoCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "VideoCommentAdapter";
    /**
     * View types: getItemViewType returns HEADER only for position 0 and COMMENT for every other
     * position.
     */
    private static final int HEADER = 0;
    private static final int COMMENT = 1;
    /**
     * Supplies the header's description and distance, while the first element of videoList
     * supplies the show time and the comment count.
     */
    private VideoInfoData videoInfo;
    private Context context;
    private ArrayList<VideoDetailsComment> comments;
    private final List<VideoInfoData> videoList;
    private LayoutInflater inflater;
    private VideoCommentListener itemListener;

    /**
     * Row whose clip was started last; stopPlaying and onViewDetachedFromWindow read it only while
     * playing is true.
     */
    private VideoCommentHolder playingHolder;
    private final PlayerWrapper player;
    /**
     * Replaced on every play click and cancelled by stopPlaying.
     */
    private PlayProgressTimer playTimer;

    /**
     * Guards stopPlaying, so a second call, or a call before any clip has started, does nothing.
     */
    private boolean playing = false;
    private final VideoDetailsFragment fragment;

    /**
     * comments may be null or empty: getItemCount then reports only the header, so bindComment
     * never indexes into it.
     */
    public VideoCommentAdapter(VideoInfoData videoInfo, Context context, ArrayList<VideoDetailsComment> comments,
                               List<VideoInfoData> videoList,
                               VideoDetailsFragment fragment) {
        this.videoInfo = videoInfo;
        this.context = context;
        this.comments = comments;
        this.videoList = videoList;
        inflater = LayoutInflater.from(context);
        // A single player for the whole adapter, so at most one voice comment plays at a time.
        player = new PlayerWrapper();
        this.fragment = fragment;
    }

    public void setItemListener(VideoCommentListener longItemListener) {
        this.itemListener = longItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == HEADER ?
                new VideoDetailsHeader(inflater.inflate(R.layout.video_details_head, parent, false)) :
                new VideoCommentHolder(inflater.inflate(R.layout.item_video_details_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoDetailsHeader) {
            VideoDetailsHeader holder1 = (VideoDetailsHeader) holder;
            // The description view is hidden when the text is empty and is otherwise filled in.
            if (!TextUtils.isEmpty(videoInfo.getOne_sentence())) {
                holder1.describeText.setText(videoInfo.getOne_sentence());
            } else {
                holder1.describeText.setVisibility(View.GONE);
            }
            // A distance of "NaN" shows the first video's show time alone; any other value shows
            // "showTime·formattedDistance". Both branches need a non-empty videoList, or the text
            // stays as inflated.
            if ("NaN".equals(videoInfo.getDistance())) {
                if (videoList != null && videoList.size() != 0) {
                    holder1.distanceText.setText(videoList.get(0).getShow_time());
                }
            } else {
                if (videoList != null && videoList.size() != 0) {
                    holder1.distanceText.setText(String.format("%s·%s", videoList.get(0).getShow_time(), FormatUtils.formatDistance(videoInfo.getDistance())));
                }
            }

        } else if (holder instanceof VideoCommentHolder) {
            // The header takes position 0, so adapter position 1 binds comments.get(0), position 2
            // binds comments.get(1), and so on.
            bindComment(position - 1, (VideoCommentHolder) holder);
        }
    }

    /**
     * position is an index into comments, already shifted past the header; the listeners capture
     * it together with holder and comment.
     */
    private void bindComment(final int position, final VideoCommentHolder holder) {

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemListener != null) {
                    itemListener.onVideoCommentAction(comments.get(position));
                }
                // Returning true consumes the long press, so lifting the finger does not also
                // fire the click listener and trigger a reply.
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onVideoCommentReply(comments.get(position));
                }
            }
        });

        // The block holding the total comment count is shown only above the first comment.
        holder.headLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        if (videoList != null && videoList.size() != 0 && !TextUtils.isEmpty(videoList.get(0).getComment_count())) {
            holder.commentNumText.setText(String.format(context.getString(R.string.comment_s), videoList.get(0).getComment_count()));
        }
        final VideoDetailsComment comment = comments.get(position);

        LogUtils.log(TAG, "名字:" + comment.getTo_user_name() + "内容：" + comment.getContent());
        // Type "1" is a text comment, and any other type is treated as a voice comment.
        if ("1".equals(comment.getType())) {//文本评论回复
            holder.voiceLayout.setVisibility(View.GONE);
            holder.toUserText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(comment.getTo_user_name()) && !TextUtils.isEmpty(comment.getContent())) {
                String replyText = context.getString(R.string.comment_to_user);
                String userName = comment.getTo_user_name() + ":";
                String content = comment.getContent();
                // Layout is reply label, then name with ":", then content. Colour ranges follow
                // their lengths: with a 2-char label and "Li:", the label spans 0–2, the name 2–5
                // and the content runs from 5 to the end.
                SpannableString builder = new SpannableString(String.format("%s%s%s", replyText, userName, content));
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_4a4a4a)), 0,
                        replyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_999999)),
                        replyText.length(), replyText.length() + userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_4a4a4a)),
                        replyText.length() + userName.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.toUserText.setText(builder);
            } else {
                // Without a target user or content, the raw content is shown in one colour.
                holder.toUserText.setText(comment.getContent());
                holder.toUserText.setTextColor(ContextCompat.getColor(context, R.color.color_4a4a4a));
            }
            LogUtils.log(TAG, comment.getContent());
        } else {
            //语音评论回复
            holder.voiceLayout.setVisibility(View.VISIBLE);
            // The bar width comes from the duration in seconds through RecordWidthUtils; the long
            // duration is narrowed to int.
            RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) holder.voiceLineImage.getLayoutParams();
            long voice_time = comment.getDuration();
            ps.width = RecordWidthUtils.getVoiceWidth(context, (int) voice_time);
            holder.voiceLineImage.setLayoutParams(ps);

            // A voice reply shows only the label and name, because its content field is the audio
            // source handed to prepareAsync.
            if (!TextUtils.isEmpty(comment.getTo_user_name())) {
                holder.toUserText.setVisibility(View.VISIBLE);
                String replyText = context.getString(R.string.comment_to_user);
                String userName = String.format("%s:", comment.getTo_user_name());
                SpannableString builder = new SpannableString(String.format("%s%s", replyText, userName));
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_4a4a4a)), 0,
                        replyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_999999)),
                        replyText.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.toUserText.setText(builder);
            } else {
                holder.toUserText.setVisibility(View.GONE);
            }
        }
        CommentViewUtils.showAgeGender(comment.getUser_age(), comment.getUser_gender(), holder.topicAgeText);
        // Avatars load only while the hosting Activity is not finishing, and Glide is given the
        // application context.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                Glide.with(App.getAppContext()).load(comment.getUser_avatar())
                        .asBitmap()
                        .placeholder(R.drawable.videochat_head_icon)
                        .into(holder.avatarImage);
            }
        }
        holder.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar opens a profile only when the source is "xingxing" and the
                // user id is not "0".
                if ("xingxing".equals(comment.getSource())) {
                    if (!"0".equals(comment.getUser_id()))
                        DetailsActivity.start(context, comment.getUser_id());
                }

            }
        });
        // showFavorState picks the liked or unliked icon from the count and status.
        CommentViewUtils.showFavorState(comment.getThumb_up_count(), comment.getThumb_up_status(), holder.favorText, R.drawable.comment_favor, R.drawable.comment_favor_nor);
        // A count of "0" shows the R.string.Fabulous label instead of a number.
        holder.favorText.setText("0".equals(comment.getThumb_up_count()) ? context.getString(R.string.Fabulous) : FormatUtils.formatCount(comment.getThumb_up_count()));
        holder.favorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackEvent(context, "短视频详情页_评论点赞按钮点击");
                // Only a comment whose status is "0" sends a like request; taps on a liked comment
                // do nothing.
                if ("0".equals(comment.getThumb_up_status())) {
                    new VideoApi(context).thumbUpComment(comment.getId(), new ResultCallback() {
                        @Override
                        public void failed(Object result) {
                            NetworkResult r = (NetworkResult) result;
                            handleFailure(r);
                        }

                        @Override
                        public void success(Object result) {
                            NetworkResult r = (NetworkResult) result;
                            handleSuccess(r);
                        }

                        public void handleSuccess(NetworkResult operation) {
                            // The count must be a decimal string for Integer.valueOf. For example
                            // "12" becomes 13, is stored back as "13", and status becomes "1", so
                            // later taps are ignored.
                            int favors = Integer.valueOf(comment.getThumb_up_count()) + 1;
                            comment.setThumb_up_count(String.valueOf(favors));
                            comment.setThumb_up_status("1");
                            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.comment_favor);
                            // setCompoundDrawables draws using the drawable's own bounds, so they
                            // are set to its minimum size first.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            holder.favorText.setCompoundDrawables(drawable, null, null, null);
                            holder.favorText.setText(String.valueOf(favors));

                        }

                        // Failure and error callbacks leave the comment and its view unchanged.
                        public void handleFailure(NetworkResult operation) {

                        }

                        @Override
                        public void error(Throwable exception, int code) {
                        }
                    });
                }
            }
        });
        holder.topicNameText.setText(comment.getUser_nickname());
        // The label shows the duration, e.g. 7 gives "7s", and the tag keeps that text so
        // stopPlaying can restore it after progress updates overwrite it.
        holder.voiceTimeText.setText(String.format(Locale.getDefault(), "%ds", comment.getDuration()));
        holder.voiceTimeText.setTag(comment.getDuration() + "s");
        // An empty or "NaN" distance shows only the show time; otherwise the line reads "showTime
        // · distance".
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
                // Tapping the row that is playing stops it; any other tap stops the current clip
                // and starts this one.
                if (playingHolder == holder && playing) {
                    stopPlaying();

                } else {
                    stopPlaying();
                    // The shared player gets fresh listeners on each start so that the callbacks
                    // refer to this row's comment.
                    player.setCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stopPlaying();
                        }
                    });
                    player.setErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            // The toast goes through the row view's post, and returning true marks
                            // the error as handled, so MediaPlayer does not also call the
                            // completion listener.
                            Runnable ru = new Runnable() {
                                @Override
                                public void run() {
                                    showPlayError();
                                }
                            };
                            playingHolder.itemView.post(ru);
                            stopPlaying();
                            return true;
                        }
                    });
                    player.setPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Audio, the progress timer and the fragment's pausePlayback all start
                            // only after preparation is done.
                            player.start();
                            playTimer.start();
                            fragment.pausePlayback();
                        }
                    });
                    // The comment's content is used as the audio source; preparation is
                    // asynchronous, so the state below is set before onPrepared runs.
                    player.prepareAsync(comment.getContent());

                    LogUtils.log(TAG, "正在播放:" + comment.getContent());
                    playingHolder = holder;
                    playing = true;
                    ((AnimationDrawable) holder.singerImage.getDrawable()).start();
                    // A Long.MAX_VALUE duration makes the timer tick every 200 ms until
                    // stopPlaying cancels it.
                    playTimer = new PlayProgressTimer(Long.MAX_VALUE, 200, holder.voiceTimeText);
                    playing = true;
                }
            }
        });
    }

    /**
     * Refreshes the playing row's time label from the player's current position on each tick.
     */
    private class PlayProgressTimer extends CountDownTimer {
        TextView timeView;

        public PlayProgressTimer(long millisInFuture, long countDownInterval, TextView tvTime) {
            super(millisInFuture, countDownInterval);
            this.timeView = tvTime;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The position in milliseconds is shown as whole seconds, e.g. 3450 shows "3s", and
            // only while playing is true.
            int time = player.getPlayer().getCurrentPosition();
            if (timeView != null && playing) {
                timeView.setText(String.format("%ds", time / 1000));
            }
        }

        @Override
        public void onFinish() {
        }
    }

    void showPlayError() {
        Toast.makeText(context, "音频播放出错", Toast.LENGTH_SHORT).show();
    }

    public void stopPlaying() {

        // Stops the animation at frame 0, calls pausePlayback on the fragment, then pauses, stops
        // and resets the player so the next prepareAsync starts from a reset player. It also
        // cancels the timer, puts back the duration label from the tag, and clears playing.
        if (playing) {
            ((AnimationDrawable) playingHolder.singerImage.getDrawable()).stop();
            ((AnimationDrawable) playingHolder.singerImage.getDrawable()).selectDrawable(0);
            fragment.pausePlayback();
            player.pause();
            player.stop();
            player.reset();
            if (playTimer != null) playTimer.cancel();
            playingHolder.voiceTimeText.setText((String) playingHolder.voiceTimeText.getTag());
            playing = false;
        }
    }

    @Override
    public int getItemCount() {
        // Always counts the header row, plus one row per comment when there are any.
        if (comments == null || comments.size() == 0) return 1;
        else return comments.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEADER : COMMENT;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // A playing row that scrolls off screen stops its clip before the view can be recycled for
        // another comment.
        if (holder == playingHolder && playing) {
            stopPlaying();
        }
        super.onViewDetachedFromWindow(holder);
    }
}
