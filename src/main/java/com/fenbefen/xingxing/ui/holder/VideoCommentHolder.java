/*
 * Holds the views of one video comment row: the commenter's avatar, name, age and time, a favor
 * text, a reply-to text, a voice section and a head block with the comment count. All are looked
 * up once in the same item view, so binding code can reuse them on recycled rows.
 */
package com.fenbefen.xingxing.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.CircleImageView;

/**
 *  视频评论
 */
public class VideoCommentHolder extends RecyclerView.ViewHolder {

    public TextView commentNumText;
    public CircleImageView avatarImage;
    public TextView topicNameText;
    public TextView topicAgeText;
    public TextView commentTimeText;
    /**
     * This field is typed TextView, whereas the posting and play comment holders read cb_favor as
     * a CheckBox. A CheckBox also passes this cast, since it extends TextView, but only TextView
     * methods are reachable through this field.
     */
    public TextView favorText;
    public ImageView voiceLineImage;
    public ImageView singerImage;
    public TextView voiceTimeText;
    public TextView toUserText;
    public View voiceLayout;
    public LinearLayout headLayout;

    public VideoCommentHolder(View view) {
        super(view);
        avatarImage = (CircleImageView) view.findViewById(R.id.iv_topic_avatar);
        topicNameText = (TextView) view.findViewById(R.id.tv_topic_name);
        topicAgeText = (TextView) view.findViewById(R.id.tv_topic_age);
        voiceLayout = view.findViewById(R.id.voice_llt);
        commentTimeText = (TextView) view.findViewById(R.id.tv_comment_time);
        favorText = (TextView) view.findViewById(R.id.cb_favor);
        voiceLineImage = (ImageView) view.findViewById(R.id.iea_iv_voiceLine);
        singerImage = (ImageView) view.findViewById(R.id.iea_ll_singer);
        voiceTimeText = (TextView) view.findViewById(R.id.iea_tv_voicetime1);
        toUserText = (TextView) view.findViewById(R.id.tv_to_user);
        // Uses the inherited itemView field, which super(view) has already set to the same view,
        // so the lookup gives the same result as using view.
        commentNumText = (TextView) itemView.findViewById(R.id.topic_comment_num);
        headLayout = (LinearLayout)itemView.findViewById(R.id.head_llt);
    }
}
