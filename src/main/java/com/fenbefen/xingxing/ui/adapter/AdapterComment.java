/*
 * Shows a skill post's description and its comments in a RecyclerView, and plays voice comments
 * one at a time. Row 0 also carries the post description and the comment-count header. When the
 * list is empty, a single row is still shown that holds only that description. Text comments are
 * rendered with a colored reply-to prefix, and type "2" comments show a voice bar whose width
 * follows the clip length. Playback state is shared across rows through isPlaying, playingHolder
 * and countDownTimer. Completion, error, a second tap and detaching the playing row all end in
 * stopPlaying, which resets the player and the row's animation and time text.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.biz.impl.NetworkResultListener;
import com.fenbefen.xingxing.media.audio.PlayerWrapper;
import com.fenbefen.xingxing.mode.CommentBean;
import com.fenbefen.xingxing.mode.SkillDetail;
import com.fenbefen.xingxing.ui.activity.DetailsActivity;
import com.fenbefen.xingxing.ui.holder.PostingHolder;
import com.fenbefen.xingxing.ui.listener.CommentBeanListener;
import com.fenbefen.xingxing.ui.widget.record.RecordWidthUtils;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.CommentViewUtils;
import com.fenbefen.xingxing.utils.FormatUtils;

import java.util.List;
import java.util.Locale;

public class AdapterComment extends RecyclerView.Adapter {
    private Context context;
    private List<CommentBean> comments;
    private CommentBeanListener itemLongClickListener;
    private PlayerWrapper audioPlayer;
    /**
     * True from the tap that starts a clip until stopPlaying runs; stopPlaying does nothing while
     * it is false.
     */
    private boolean isPlaying;
    private SkillDetail skillDetail;
    /**
     * Row whose speaker animation and time text follow the current clip; stopPlaying reads it, so
     * it has to be set whenever isPlaying is true.
     */
    private PostingHolder.CommentHolder playingHolder;
    /**
     * A new timer is created for each clip and started only from onPrepared, so it ticks only once
     * audio is actually playing.
     */
    private CommentCountDownTimer countDownTimer;
    /**
     * Both call sites invoke it directly, so it has to be set before any voice bar is tapped or
     * row 0 is detached.
     */
    private StopPlayingListener stopPlayingListener;

    public void setStopPlayingListener(StopPlayingListener stopPlayingListener){
        this.stopPlayingListener=stopPlayingListener;
    }

    public AdapterComment(Context mContext, List<CommentBean> comments) {
        context = mContext;
        this.comments = comments;
        // One player serves every clip; stopPlaying resets it before the next prepareAsync.
        audioPlayer=new PlayerWrapper();
    }

    /**
     * Read only while binding row 0, so a row bound earlier keeps its old text until it is bound
     * again.
     */
    public void setSkillDetail(SkillDetail skillDetail){
        this.skillDetail=skillDetail;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; bindCommentHolder shows or hides the header parts per
        // position.
        return new PostingHolder.CommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_details, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
         if (holder instanceof PostingHolder.CommentHolder){
             bindCommentHolder((PostingHolder.CommentHolder) holder,position);
         }
    }

    public void setItemLongClickListener(CommentBeanListener itemLongClickListener){
        this.itemLongClickListener=itemLongClickListener;
    }




    /**
     * Binds in a fixed order: the row 0 header, an early return for an empty list, then listeners,
     * text or voice body, avatar, like box, meta text and voice bar. Holders are recycled, so each
     * branch sets the visibility of every view it touches, both shown and hidden.
     */
    private void bindCommentHolder(final PostingHolder.CommentHolder holder,final int position){
        ((View)holder.commentNumText.getParent()).setVisibility(View.GONE);
        if (position==0){
            holder.descriptionText.setVisibility(View.VISIBLE);
            if (skillDetail!=null){
                holder.descriptionText.setText(skillDetail.getContent());
            }
            if (comments!=null&&comments.size()!=0){
                ((View) holder.commentNumText.getParent()).setVisibility(View.VISIBLE);
                if (skillDetail!=null&&skillDetail.getContent()!=null){
                    // The total comes from skillDetail rather than comments.size(), and it is
                    // written only when the post content is non-null.
                    holder.commentNumText.setText(String.format(Locale.getDefault(),"评论 %s",FormatUtils.formatCount(skillDetail.getCommentTotal())));
                }
            }
        }else {
            holder.descriptionText.setVisibility(View.GONE);
        }


        // getItemCount returns 1 for an empty list, so this lone row keeps only the description
        // and hides the comment body; without the return, comments.get(0) would be reached.
        if (comments==null||comments.size()==0){
            ((View)holder.avatarImage.getParent()).setVisibility(View.GONE);
            return;
        }
        ((View)holder.avatarImage.getParent()).setVisibility(View.VISIBLE);
            final CommentBean commentBean = comments.get(position);
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemLongClickListener!=null){
                        itemLongClickListener.onCommentAction(commentBean);
                    }
                    // Returning true consumes the long press, so the click (reply) listener does
                    // not also fire when the finger lifts.
                    return true;
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemLongClickListener!=null){
                        itemLongClickListener.onCommentReply(commentBean);
                    }
                }
            });
            // Any type other than "2" is a text comment; for "2" the content is the audio source
            // later passed to prepareAsync.
            if (!"2".equals(commentBean.getType())) {
                holder.voiceLayout.setVisibility(View.GONE);
                holder.toUserText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(commentBean.getTo_user_nick_name())&&!TextUtils.isEmpty(commentBean.getContent())) {
                    String tUser=context.getString(R.string.comment_to_user);
                    String userName=commentBean.getTo_user_nick_name()+":";
                    String comment=commentBean.getContent();
                    // Spans follow the pieces' lengths. Example: with a 2-character prefix and
                    // userName "Ann:", 0–2 gets the dark color, 2–6 the grey name color and 6 to
                    // the end the dark comment color.
                    SpannableString  spannableString=new SpannableString(String.format("%s%s%s",tUser,userName,comment));
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_4a4a4a)),0,tUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_999999)),tUser.length(),tUser.length()+userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_4a4a4a)),tUser.length()+userName.length(),spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.toUserText.setText(spannableString);
                } else {
                    holder.toUserText.setText(commentBean.getContent());
                    holder.toUserText.setTextColor(ContextCompat.getColor(context, R.color.color_4a4a4a));
                }
            } else {
                holder.voiceLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lineLayout = (RelativeLayout.LayoutParams) holder.voiceLineImage.getLayoutParams();
                long answerTime = commentBean.getVoice_time();
                // The bar width is computed from the voice length in seconds; the cast to int
                // drops the upper bits of the long.
                lineLayout.width=RecordWidthUtils.getVoiceWidth(context, (int) answerTime);
                holder.voiceLineImage.setLayoutParams(lineLayout);
                if (!TextUtils.isEmpty(commentBean.getTo_user_nick_name())) {
                    holder.toUserText.setVisibility(View.VISIBLE);
                    String tUser=context.getString(R.string.comment_to_user);
                    String userName=String.format("%s:",commentBean.getTo_user_nick_name());
                    SpannableString  spannableString=new SpannableString(String.format("%s%s",tUser,userName));
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_4a4a4a)),0,tUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The name span starts two characters past the prefix, so the first two
                    // characters of userName keep the view's default color.
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_999999)),tUser.length()+2,spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.toUserText.setText(spannableString);
                } else {
                    // A voice comment without a reply target hides the prefix line entirely.
                    holder.toUserText.setVisibility(View.GONE);
                }
            }
            // The avatar is not loaded once the Activity is finishing; the request is tied to the
            // application context, while the bitmap pool comes from context.
            if (context instanceof Activity && !((Activity)context).isFinishing())
                Glide.with(App.getAppContext())
                    .load(commentBean.getAvator())
                    .placeholder(R.drawable.videochat_head_icon)
                    .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(com.bumptech.glide.Glide.get(context).getBitmapPool())})
                    .into(holder.avatarImage);
            holder.avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.trackEvent(context, context.getString(R.string.Topic_details_page_Avatar_hits));
                    DetailsActivity.start(context, commentBean.getUser_id());
                }
            });
            holder.line.setVisibility(View.GONE);
            holder.commentLine.setVisibility(View.VISIBLE);
            CommentViewUtils.setAgeGender(commentBean.getAge(), commentBean.getGender(), holder.topicAgeText);
            // The listener is cleared before setChecked, so restoring a recycled box's state does
            // not send a like request for this comment.
            holder.favorCheckBox.setOnCheckedChangeListener(null);
            holder.favorCheckBox.setChecked("1".equals(commentBean.getHas_star()));
            // A count of "0" shows the default label instead of a number.
            holder.favorCheckBox.setText("0".equals(commentBean.getStar_times()) ? context.getString(R.string.Fabulous) : FormatUtils.formatCount(commentBean.getStar_times()));
            holder.favorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    AppUtils.trackEvent(context, context.getString(R.string.Top_Page_Attention_button));
                    // The count is updated locally before the request. For example, "5" becomes
                    // "6" on check and "4" on uncheck. The same starComment call is made in both
                    // directions.
                    int favors = Integer.valueOf(commentBean.getStar_times());
                    if (isChecked) {
                        favors++;
                    } else {
                        favors--;
                    }
                    commentBean.setStar_times("" + favors);
                    holder.favorCheckBox.setText("0".equals(commentBean.getStar_times()) ? context.getString(R.string.Fabulous) : FormatUtils.formatCount(commentBean.getStar_times()));
                    commentBean.setHas_star(isChecked ? "1" : "0");
                    new NetworkBizImpl(context)
                            .starComment(commentBean.getId(), new NetworkResultListener());
                }
            });


            holder.topicNameText.setText(commentBean.getNick_name());
            // The same seconds text is saved in the tag because the ticker overwrites this view
            // during playback and stopPlaying writes the tag back.
            holder.voiceTimeText.setText(String.format(Locale.getDefault(),"%ds",commentBean.getVoice_time()));
            holder.voiceTimeText.setTag(commentBean.getVoice_time()+"s");
            // The distance is appended after a separator only when it is present.
            if (TextUtils.isEmpty(commentBean.getDistance()))
                holder.commentTimeText.setText(commentBean.getPublic_text());
            else
               holder.commentTimeText.setText(commentBean.getPublic_text()+" · "+ FormatUtils.formatDistance(commentBean.getDistance()));
            holder.voiceLineImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the playing row's bar stops it; tapping any other bar stops the
                    // current clip, notifies the stop listener and starts this one.
                    if (playingHolder==holder&&isPlaying){
                        stopPlaying();
                    }else {
                        stopPlaying();
                        stopPlayingListener.onStopPlaying();
                        // Listeners are replaced for each clip. Completion and error both end in
                        // stopPlaying, which resets the shared player for the next clip.
                        audioPlayer.setCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                stopPlaying();
                            }
                        });
                        audioPlayer.setErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                // The toast is queued on the playing row's view, while stopPlaying
                                // runs right away inside the callback.
                                playingHolder.itemView.post(() -> showError());
                                stopPlaying();
                                return true;
                            }

                            void showError() {
                                Toast.makeText(context, "音频播放出错", Toast.LENGTH_SHORT).show();
                            }
                        });
                        audioPlayer.setPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {

                                // Assumes countDownTimer was already assigned by the click handler
                                // below before preparation completes.
                                audioPlayer.start();
                                countDownTimer.start();
                            }
                        });
                        audioPlayer.prepareAsync(commentBean.getContent());
                        // Set right after preparation starts, so a second tap or a detach can stop
                        // the clip before it is even prepared.
                        playingHolder=holder;
                        isPlaying=true;
                        ((AnimationDrawable)holder.singerImage.getDrawable()).start();
                        // With Long.MAX_VALUE as the duration it never finishes on its own; it
                        // ticks every 200 ms until stopPlaying cancels it.
                        countDownTimer=new CommentCountDownTimer(Long.MAX_VALUE,200,holder.voiceTimeText);
                        isPlaying=true;
                    }

                }
            });

    }

    /**
     * Pauses, stops and resets the shared player, rewinds the speaker animation to frame 0,
     * cancels the ticker and restores the saved duration text on playingHolder.
     */
    public void stopPlaying(){
        if (isPlaying){
            audioPlayer.pause();
            audioPlayer.stop();
            audioPlayer.reset();
            ((AnimationDrawable)playingHolder.singerImage.getDrawable()).stop();
            ((AnimationDrawable)playingHolder.singerImage.getDrawable()).selectDrawable(0);
            if (countDownTimer!=null){
                countDownTimer.cancel();
            }
            playingHolder.voiceTimeText.setText((String)playingHolder.voiceTimeText.getTag());
            isPlaying=false;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row so the description is shown; bindCommentHolder
        // handles that case.
        return comments.size()==0?1:comments.size();
    }

    public interface StopPlayingListener{
        void onStopPlaying();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Detaching row 0 notifies the stop listener whether or not this adapter is playing.
        if (holder.getLayoutPosition()==0){
            stopPlayingListener.onStopPlaying();
        }
        // A playing row that scrolls off screen stops its clip, so playback never carries over to
        // a recycled holder.
        if (holder==playingHolder&&isPlaying){
            stopPlaying();
        }
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Ticker that shows elapsed playback in whole seconds on the playing row.
     */
    private class CommentCountDownTimer extends CountDownTimer{
        TextView timeView;
        public CommentCountDownTimer(long millisInFuture, long countDownInterval,TextView tvTime) {
            super(millisInFuture, countDownInterval);
            timeView=tvTime;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Position is in milliseconds and divided by 1000; for example, 2500 ms shows "2s".
            // The text changes only while isPlaying.
            int time=audioPlayer.getPlayer().getCurrentPosition();
            if (timeView!=null&&isPlaying){
                timeView.setText(time/1000+"s");
            }
        }

        @Override
        public void onFinish() {

        }
    }
}
