/*
 * Shows a list of interaction notifications in three row kinds: a label row, a milestone row for
 * the "watchover", "commentover" and "starover" actions, and a common row for all other actions.
 * getItemViewType picks the kind from each message, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills only the two content kinds. Both content holders share the
 * same delete sequence on the messages list. That sequence removes the row from the
 * InteractiveMsgDao store and the list, drops the last row once only one is left, shows the
 * activity's empty view when nothing remains, and posts a MessageEvent. Tapping a row opens a
 * detail screen chosen by the message's item value.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.db.InteractiveMsgDao;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.event.MessageEvent;
import com.fenbefen.xingxing.mode.CommentBean;
import com.fenbefen.xingxing.mode.InteractiveMsg;
import com.fenbefen.xingxing.mode.VideoDetailsComment;
import com.fenbefen.xingxing.mode.VideoInfoData;
import com.fenbefen.xingxing.ui.activity.DetailsActivity;
import com.fenbefen.xingxing.ui.activity.InteractiveMsgActivity;
import com.fenbefen.xingxing.ui.activity.PostingDetailActivity;
import com.fenbefen.xingxing.ui.activity.TalkAboutActivity;
import com.fenbefen.xingxing.ui.activity.VideoDetailsActivity;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.view.SwipeItemLayout;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InteractiveMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private InteractiveMsgActivity activity;
    /**
     * The caller's list is stored as is, not copied, so deletions made here also change the
     * caller's list.
     */
    private List<InteractiveMsg> messages;

    /**
     * Built once from the activity, and used only by the two delete handlers.
     */
    private final InteractiveMsgDao messageStore;

    public InteractiveMsgAdapter(InteractiveMsgActivity activity, List<InteractiveMsg> messages) {
        this.activity = activity;
        this.messages = messages;
        messageStore = new InteractiveMsgDao(activity);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // isLabel is checked before the action, so a label row is type 1 whatever its action is;
        // for example a non-label "starover" message gives 2 and a "comment" message gives 0.
        if (messages.get(position).isLabel) {
            return 1;
        } else if ("watchover".equals(messages.get(position).action) || "commentover".equals(messages.get(position).action) || "starover".equals(messages.get(position).action)) {
            return 2;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // These viewType numbers must match getItemViewType; any value other than 1 or 2 falls
        // through to the common layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_history_label_interactive_msg, parent, false);
            viewHolder = new LabelViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_view_count_interactive_msg, parent, false);
            viewHolder = new ViewCountViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_common_interactive_msg, parent, false);
            viewHolder = new CommonViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A LabelViewHolder matches neither branch, so label rows show their inflated layout
        // unchanged.
        if (holder instanceof CommonViewHolder) {
            bindCommonItem((CommonViewHolder) holder, position);
        } else if (holder instanceof ViewCountViewHolder) {
            bindViewCountItem((ViewCountViewHolder) holder, position);
        }
    }

    private void bindCommonItem(CommonViewHolder viewHolder, int position) {
        InteractiveMsg msg = messages.get(position);

        // Only gender "1" gets the blue background and boy icon; any other value, null included,
        // gets the pink background and girl icon.
        if ("1".equals(msg.gender)) {
            viewHolder.genderView.setBackground(AppUtils.getDrawable(R.drawable.gender_blue_bg));
            Drawable maleDrawable = AppUtils.getDrawable(R.drawable.home_find_boy);
            // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to
            // the intrinsic minimum size first; without this the icon would have empty bounds.
            maleDrawable.setBounds(0, 0, maleDrawable.getMinimumWidth(), maleDrawable.getMinimumHeight());
            viewHolder.genderView.setCompoundDrawables(maleDrawable, null, null, null);
            viewHolder.genderView.setText(msg.age);
        } else {
            viewHolder.genderView.setBackground(AppUtils.getDrawable(R.drawable.gender_pink_bg));
            Drawable femaleDrawable = AppUtils.getDrawable(R.drawable.home_find_girl);
            femaleDrawable.setBounds(0, 0, femaleDrawable.getMinimumWidth(), femaleDrawable.getMinimumHeight());
            viewHolder.genderView.setCompoundDrawables(femaleDrawable, null, null, null);
            viewHolder.genderView.setText(msg.age);
        }

        viewHolder.nicknameView.setText(msg.nick_name);
        // content stays empty for an action not listed below, or for "star" with an item other
        // than topic, seiyuu or shortvideo.
        String content = "";
        if ("comment".equals(msg.action)) {
            // Text-comment actions add the message text after the prefix, while the voice variants
            // show only a fixed string.
            content = activity.getString(R.string.Heres_your_comment) + msg.content;
        } else if ("voice".equals(msg.action)) {
            content = activity.getString(R.string.Here_yours_comment_Voice);
        } else if ("commentreplay".equals(msg.action)) {
            content = activity.getString(R.string.Reply_you) + msg.content;
        } else if ("voicereplay".equals(msg.action)) {
            content = activity.getString(R.string.Reply_you_Voice);
        } else if ("star".equals(msg.action)) {
            switch (msg.item) {
                case "topic":
                    content = activity.getString(R.string.I_love_your_topic);
                    break;
                case "seiyuu":
                    content = activity.getString(R.string.I_love_your_vc);
                    break;
                case "shortvideo":
                    content = activity.getString(R.string.I_love_your_video);
                    break;
            }
        }

        viewHolder.contentView.setText(content);
        // ts holds epoch seconds as a string, and formatTimestamp scales it to milliseconds; a
        // value that is not numeric makes Long.parseLong throw NumberFormatException during
        // binding.
        viewHolder.timeView.setText(formatTimestamp(Long.parseLong(msg.ts)) + " · " + FormatUtils.formatDistance(msg.distance));
        // Glide is given the application context, so these loads follow the application's
        // lifecycle rather than the activity's.
        Glide.with(App.getAppContext()).load(msg.avator).into(viewHolder.avatarView);
        Glide.with(App.getAppContext()).load(msg.cover_path).placeholder(R.drawable.order_item_bg).into(viewHolder.coverView);
    }

    private void bindViewCountItem(ViewCountViewHolder viewHolder, int position) {
        InteractiveMsg msg = messages.get(position);
        // resId stays 0 when the item matches none of the three types.
        int resId = 0;
        if ("topic".equals(msg.item)) {
            resId = R.drawable.interactive_msg_topic_cover;
        } else if ("seiyuu".equals(msg.item)) {
            resId = R.drawable.interactive_msg_audio_cover;
        } else if ("shortvideo".equals(msg.item)) {
            resId = R.drawable.interactive_msg_video_cover;
        }
        // In milestone rows the avatar slot shows a fixed picture for the item type instead of a
        // user photo.
        Glide.with(App.getAppContext()).load(resId).into(viewHolder.avatarView);
        Glide.with(App.getAppContext()).load(msg.cover_path).placeholder(R.drawable.order_item_bg).into(viewHolder.coverView);

        // All three actions put watch_times between a prefix and the Time suffix; for example,
        // "starover" on "shortvideo" with watch_times 100 gives the Video_points_more_than text,
        // then 100, then the Time text.
        String content = "";
        if ("watchover".equals(msg.action)) {
            switch (msg.item) {
                case "shortvideo":
                    content = activity.getString(R.string.your_Video_play_more_than) + msg.watch_times + activity.getString(R.string.Time);
                    break;
                case "seiyuu":
                    content = activity.getString(R.string.Skill_play_more_than) + msg.watch_times + activity.getString(R.string.Time);
                    break;
                case "topic":
                    content = activity.getString(R.string.Your_post_is_more_than) + msg.watch_times + activity.getString(R.string.Time);
                    break;
            }
        } else if ("starover".equals(msg.action)) {
            switch (msg.item) {
                case "shortvideo":
                    content = activity.getString(R.string.Video_points_more_than) + msg.watch_times + activity.getString(R.string.Time);
                    break;
                case "seiyuu":
                    content = activity.getString(R.string.Skill_points_likemore_than) + msg.watch_times + activity.getString(R.string.Time);
                    break;
                case "topic":
                    content = activity.getString(R.string.Post_point_praise_more_than) + msg.watch_times + activity.getString(R.string.Time);
                    break;
            }
        } else if ("commentover".equals(msg.action)) {
            switch (msg.item) {
                case "topic":
                    content = activity.getString(R.string.Atom_more_than) + msg.watch_times + activity.getString(R.string.Time);
                    break;
                case "seiyuu":
                    content = activity.getString(R.string.Skills_review_more_than) + msg.watch_times + activity.getString(R.string.Time);
                    break;
                case "shortvideo":
                    content = activity.getString(R.string.Video_review_more_than) + msg.watch_times + activity.getString(R.string.Time);
                    break;
            }
        }

        viewHolder.contentView.setText(content);
        // Unlike common rows, milestone rows show only the time and no distance.
        viewHolder.timeView.setText(formatTimestamp(Long.parseLong(msg.ts)));
    }

    /**
     * Click listeners are attached once when the holder is created and read the row position at
     * click time, so they stay right after the holder is rebound to another message.
     */
    private class CommonViewHolder extends RecyclerView.ViewHolder {

        SwipeItemLayout itemLayout;
        View mainView;

        TextView genderView;
        TextView nicknameView;
        TextView contentView;
        TextView timeView;
        ImageView avatarView;
        ImageView coverView;
        View deleteView;

        CommonViewHolder(View itemView) {
            super(itemView);
            itemLayout = (SwipeItemLayout) itemView.findViewById(R.id.interactive_msg_common_item_root);
            mainView = itemView.findViewById(R.id.interactive_msg_common_item_main);
            genderView = (TextView) itemView.findViewById(R.id.interactive_msg_common_item_gender);
            nicknameView = (TextView) itemView.findViewById(R.id.interactive_msg_common_item_nickname);
            contentView = (TextView) itemView.findViewById(R.id.interactive_msg_common_item_content);
            timeView = (TextView) itemView.findViewById(R.id.interactive_msg_common_item_time);
            avatarView = (ImageView) itemView.findViewById(R.id.interactive_msg_common_item_avatar);
            coverView = (ImageView) itemView.findViewById(R.id.interactive_msg_common_item_cover);
            deleteView = itemView.findViewById(R.id.interactive_msg_common_item_delete);

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.trackEvent(activity, activity.getString(R.string.td_interactive_msg_delete_click));
                    int position = getLayoutPosition();

                    itemLayout.close();

                    // The message is passed to the store before it is removed from the list, and
                    // the list removal and notifyItemRemoved use the same position, so the
                    // adapter's data and the RecyclerView stay in step.
                    messageStore.deleteMsg(messages.get(position));
                    messages.remove(position);
                    notifyItemRemoved(position);

                    // only the history label is left
                    if (messages.size() == 1) {
                        messages.remove(0);
                        notifyItemRemoved(0);
                    }

                    // For example, deleting the message at index 1 of [label, msg] leaves size 1,
                    // the label at index 0 is then removed, size becomes 0, and the empty view is
                    // shown.
                    if (messages.size() == 0) {
                        activity.setEmptyViewVisible(true);
                    }

                    // A MessageEvent(true) is posted after every delete, including one that leaves
                    // the list non-empty.
                    EventBus.getDefault().post(new MessageEvent(true));
                }
            });

            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.trackEvent(activity, activity.getString(R.string.td_interactive_msg_avatar_click));
                    // Opens the profile of the user who made the interaction.
                    DetailsActivity.start(activity, messages.get(getLayoutPosition()).user_id);
                }
            });

            mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The analytics label is formatted with the row's position counted from 1.
                    AppUtils.trackEvent(activity, String.format(activity.getString(R.string.td_interactive_msg_item_click), getLayoutPosition() + 1));

                    InteractiveMsg msg = messages.get(getLayoutPosition());

                    // Only these four actions take the comment path; any other action, such as
                    // "star", opens the plain detail screen.
                    boolean isCommentOrReply = "comment".equals(msg.action) || "voice".equals(msg.action) || "commentreplay".equals(msg.action) || "voicereplay".equals(msg.action);
                    // An item other than topic, shortvideo or seiyuu leaves the click with only
                    // the tracking event and no navigation.
                    switch (msg.item) {
                        case "topic":
                            if (isCommentOrReply) {
                                AppUtils.trackEvent(activity, activity.getString(R.string.td_interactive_msg_topic_comment_click));
                                // The CommentBean passes the commenter's nickname and id to the
                                // post screen.
                                CommentBean typeHeader = new CommentBean();
                                typeHeader.setNick_name(msg.nick_name);
                                typeHeader.setUser_id(msg.user_id);
                                PostingDetailActivity.startWithComment(activity, msg.item_id, msg.label_name, msg.invitation_list, msg.user_id, typeHeader);
                            } else {
                                AppUtils.trackEvent(activity, activity.getString(R.string.td_interactive_msg_topic_star_click));
                                PostingDetailActivity.start(activity, msg.item_id, msg.label_name, msg.invitation_list, msg.user_id);
                            }
                            break;
                        case "shortvideo":
                            if (isCommentOrReply) {
                                AppUtils.trackEvent(activity, activity.getString(R.string.td_interactive_msg_videoclip_comment_click));
                                // When short_video_detail is null the list stays null and null is
                                // passed on; otherwise the list holds that one video.
                                ArrayList<VideoInfoData> arrayList = null;
                                if (msg.short_video_detail != null) {
                                    arrayList = new ArrayList<>();
                                    arrayList.add(msg.short_video_detail);
                                }
                                VideoDetailsComment videoDetailsComment = new VideoDetailsComment();
                                videoDetailsComment.setUser_id(msg.user_id);
                                videoDetailsComment.setUser_nickname(msg.nick_name);
                                // The comment id is passed only on this comment path; the star
                                // path below passes null in place of a comment.
                                videoDetailsComment.setId(msg.comment_id);
                                VideoDetailsActivity.startWithComment(activity, msg.item_id, arrayList, videoDetailsComment);
                            } else {
                                AppUtils.trackEvent(activity, activity.getString(R.string.td_interactive_msg_videoclip_star_click));
                                ArrayList<VideoInfoData> arrayList = null;
                                if (msg.short_video_detail != null) {
                                    arrayList = new ArrayList<>();
                                    arrayList.add(msg.short_video_detail);
                                }
                                VideoDetailsActivity.startWithComment(activity, msg.item_id, arrayList, null);
                            }
                            break;
                        case "seiyuu":
                            if (isCommentOrReply) {
                                AppUtils.trackEvent(activity, activity.getString(R.string.td_interactive_msg_seiyuu_comment_click));
                                CommentBean typeHeader = new CommentBean();
                                typeHeader.setNick_name(msg.nick_name);
                                typeHeader.setUser_id(msg.user_id);
                                // Both seiyuu paths pass the type "vc" to TalkAboutActivity.
                                TalkAboutActivity.startTalkWithComment(activity, msg.item_id, msg.label_name, "vc", typeHeader);
                            } else {
                                AppUtils.trackEvent(activity, activity.getString(R.string.td_interactive_msg_seiyuu_star_click));
                                TalkAboutActivity.startTalk(activity, msg.item_id, msg.label_name, "vc");
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Uses the same delete sequence as CommonViewHolder, but has no avatar click listener, so
     * tapping the fixed type picture does nothing extra.
     */
    private class ViewCountViewHolder extends RecyclerView.ViewHolder {

        SwipeItemLayout itemLayout;
        View mainView;

        ImageView avatarView;
        ImageView coverView;
        TextView contentView;
        TextView timeView;
        View deleteView;

        ViewCountViewHolder(View itemView) {
            super(itemView);
            itemLayout = (SwipeItemLayout) itemView.findViewById(R.id.interactive_msg_view_count_root);
            mainView = itemView.findViewById(R.id.interactive_msg_view_count_main);
            avatarView = (ImageView) itemView.findViewById(R.id.interactive_msg_view_count_avatar);
            coverView = (ImageView) itemView.findViewById(R.id.interactive_msg_view_count_cover);
            contentView = (TextView) itemView.findViewById(R.id.interactive_msg_view_count_content);
            timeView = (TextView) itemView.findViewById(R.id.interactive_msg_view_count_time);
            deleteView = itemView.findViewById(R.id.interactive_msg_view_count_delete);

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.trackEvent(activity, activity.getString(R.string.td_interactive_msg_delete_click));
                    int position = getLayoutPosition();

                    itemLayout.close();

                    // Same order as the common row: store, then list, then notifyItemRemoved, then
                    // the single-row and empty checks.
                    messageStore.deleteMsg(messages.get(position));
                    messages.remove(position);
                    notifyItemRemoved(position);

                    // only the history label is left
                    if (messages.size() == 1) {
                        messages.remove(0);
                        notifyItemRemoved(0);
                    }

                    if (messages.size() == 0) {
                        activity.setEmptyViewVisible(true);
                    }

                    EventBus.getDefault().post(new MessageEvent(true));
                }
            });

            mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.trackEvent(activity, String.format(activity.getString(R.string.td_interactive_msg_item_click), getLayoutPosition() + 1));
                    InteractiveMsg msg = messages.get(getLayoutPosition());
                    // Milestone rows always open the plain detail screen, with no comment context.
                    switch (msg.item) {
                        case "topic":
                            AppUtils.trackEvent(activity, activity.getString(R.string.td_interactive_msg_topic_watch_click));
                            PostingDetailActivity.start(activity, msg.item_id, msg.label_name, msg.invitation_list, msg.user_id);
                            break;
                        case "shortvideo":
                            AppUtils.trackEvent(activity, activity.getString(R.string.td_interactive_msg_videoclip_watch_click));
                            ArrayList<VideoInfoData> arrayList = null;
                            if (msg.short_video_detail != null) {
                                arrayList = new ArrayList<>();
                                arrayList.add(msg.short_video_detail);
                            }
                            VideoDetailsActivity.startWithComment(activity, msg.item_id, arrayList, null);
                            break;
                        case "seiyuu":
                            AppUtils.trackEvent(activity, activity.getString(R.string.td_interactive_msg_seiyuu_watch_click));
                            TalkAboutActivity.startTalk(activity, msg.item_id, msg.label_name, "vc");
                            break;
                    }
                }
            });
        }
    }

    /**
     * Label rows hold no view references because onBindViewHolder never binds them.
     */
    private class LabelViewHolder extends RecyclerView.ViewHolder {

        LabelViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Takes epoch seconds and returns a today, yesterday or day-before label with HH:mm, or a full
     * date and time for anything older.
     */
    public String formatTimestamp(long timestamp) {
        timestamp *= 1000;

        String timeStr = null;
        long cur = System.currentTimeMillis();
        Calendar todayCalendar = Calendar.getInstance();
        int hour = todayCalendar.get(Calendar.HOUR_OF_DAY) * 60 * 60;
        int min = todayCalendar.get(Calendar.MINUTE) * 60;
        int sec = todayCalendar.get(Calendar.SECOND);
        // Time since midnight fits in an int: at most (23*3600 + 59*60 + 59) * 1000 = 86,399,000
        // ms.
        int millisecond = (hour + min + sec) * 1000;
        // 当天0点时间
        long zeroTime = cur - millisecond;

        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        // 今天
        if (timestamp >= zeroTime) {
            // Timestamps later than now also land here and are labelled as today.
            timeStr = "今天" + " " + format.format(timestamp);
            // 昨天
        } else if (timestamp >= (zeroTime - 24 * 60 * 60 * 1000)) {
            timeStr = "昨天" + " " + format.format(timestamp);
            //前天
        } else if (timestamp >= (zeroTime - 2 * 24 * 60 * 60 * 1000)) {
            timeStr = "前天" + " " + format.format(timestamp);
        } else {
            // Anything earlier than the start of the day before yesterday gets the full yyyy-MM-dd
            // HH:mm form.
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            timeStr = format.format(timestamp);
        }

        return timeStr;
    }
}
