/*
 * Groups, as static nested classes, the holders that make up a posting's detail list: a header
 * with author details, audio, video, image and text bodies, comments, an end row and a
 * deleted-posting row. Most of them find child views by id in a layout passed to their
 * constructor. ImageHolder and TextHolder instead build their views in code through a static
 * create(Context) and keep their constructors package-private, so code outside this package gets
 * them only through create. The outer class declares no fields or methods of its own and serves
 * only to group these holders.
 */
package com.fenbefen.xingxing.ui.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.pili.pldroid.xingxing.MediaController;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.CircleImageView;
import com.fenbefen.xingxing.utils.DateUtils;

/**
 * 动态列表详情的holder
 *
 */
public class PostingHolder {

    /**
     * 头部holder
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public CircleImageView headImage;
        public TextView nicknameText;
        public TextView ageText;
        public TextView indexText;
        public TextView postingTitleText;
        public TextView postingInfoText;
        public TextView distanceText;
        public TextView focusText;

        public HeaderHolder(View view) {
            super(view);
            headImage = (CircleImageView) view.findViewById(R.id.imv_head);
            nicknameText = (TextView) view.findViewById(R.id.tv_nickname);
            ageText = (TextView) view.findViewById(R.id.tv_age);
            indexText = (TextView) view.findViewById(R.id.tv_index);
            postingTitleText = (TextView) view.findViewById(R.id.tv_posting_title);
            postingInfoText = (TextView) view.findViewById(R.id.tv_posting_info);
            distanceText = (TextView) view.findViewById(R.id.tv_distance);
            focusText = (TextView) view.findViewById(R.id.tv_focus);
        }
    }

    /**
     * 语音播放动态的holder
     */
    public static class AudioHolder extends RecyclerView.ViewHolder {
        public ImageView headImage;
        public ImageView playImage;
        public TextView timeText;
        public ImageView voiceImage;

        public AudioHolder(View view) {
            super(view);
            headImage = (ImageView) view.findViewById(R.id.imv_head);
            // The view with id cb_play must be an ImageView or a subclass of it, or this cast
            // throws.
            playImage = (ImageView) view.findViewById(R.id.cb_play);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            voiceImage = (ImageView) view.findViewById(R.id.imv_voice);
        }
    }


    /**
     * 视频动态播放的holder
     */
    public static class VideoHolder extends RecyclerView.ViewHolder {
        public PLVideoTextureView videoView;
        public ProgressBar progressBar;
        public ImageView coverImage;
        public ImageView playImage;
        /**
         * This is the com.pili.pldroid.xingxing MediaController, a different class from the one
         * VideoDetailTopHolder imports, so the view at id mc must be of this type.
         */
        public MediaController mediaController;

        public VideoHolder(View itemView) {
            super(itemView);
            videoView = (PLVideoTextureView) itemView.findViewById(R.id.video_view);
            progressBar = (ProgressBar) itemView.findViewById(R.id.video_pb);
            coverImage = (ImageView) itemView.findViewById(R.id.imv_cover);
            playImage = (ImageView) itemView.findViewById(R.id.imv_play);
            mediaController = (MediaController) itemView.findViewById(R.id.mc);
        }
    }

    /**
     * 图片动态holder
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {

        /**
         * Set in the constructor to child 0 of the RelativeLayout root, which is the ImageView
         * that create adds.
         */
        public ImageView image;

        /**
         * Builds a white RelativeLayout that fills the width and wraps its height, adds one
         * ImageView that is stretched with FIT_XY and centered, and wraps the layout in a new
         * holder.
         */
        public static ImageHolder create(Context context) {
            RelativeLayout reLayout = new RelativeLayout(context);
            reLayout.setBackgroundResource(R.color.white);

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            reLayout.setLayoutParams(lp);

            ImageView image = new ImageView(context);
            // FIT_XY scales the bitmap to the view's bounds on both axes without keeping its
            // aspect ratio.
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // addView has to come before the cast below. Until it is added, the ImageView has no
            // layout params; adding it to a RelativeLayout gives it RelativeLayout.LayoutParams
            // with WRAP_CONTENT width and height.
            reLayout.addView(image);

            RelativeLayout.LayoutParams rlLp = (RelativeLayout.LayoutParams) image.getLayoutParams();
            // CENTER_IN_PARENT centers the image in the full-width row whenever the image is
            // narrower or shorter than the row.
            rlLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            image.setLayoutParams(rlLp);

            return new ImageHolder(reLayout);
        }

        /**
         * Assumes the item view is a RelativeLayout whose first child is an ImageView, which
         * create guarantees. Any other view throws ClassCastException, or yields a null image if
         * the layout has no children.
         */
        ImageHolder(View itemView) {
            super(itemView);
            image = (ImageView) ((RelativeLayout) itemView).getChildAt(0);
        }
    }

    /**
     * 文本动态holder
     */
    public static class TextHolder extends RecyclerView.ViewHolder {

        /**
         * Builds a full-width TextView row in code, with a white background, color_4a text, extra
         * line spacing and horizontal padding taken from dimension resources. The holder declares
         * no fields, so binding code reaches the text through itemView, which is this TextView.
         */
        public static TextHolder create(Context context) {
            TextView textView = new TextView(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(lp);
            // Line height becomes the font height times 1.2 plus space_3 pixels. For example, with
            // a 20 px font height and space_3 resolving to 6 px, each line takes 20 × 1.2 + 6 = 30
            // px. getDimensionPixelSize rounds the dimension, and any nonzero value becomes at
            // least 1 px.
            textView.setLineSpacing(context.getResources().getDimensionPixelSize(R.dimen.space_3), 1.2f);
            textView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_4a));
            // setTextSize(float) reads its argument as sp, so the font_14 pixel value is passed
            // through DateUtils.pxToSp first rather than being applied as pixels.
            textView.setTextSize(DateUtils.pxToSp(context, context.getResources().getDimensionPixelOffset(R.dimen.font_14)));
            // getDimensionPixelOffset truncates to whole pixels; only left and right padding are
            // set, and top and bottom stay zero.
            textView.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.space_12), 0,
                    context.getResources().getDimensionPixelOffset(R.dimen.space_12), 0);

            return new TextHolder(textView);
        }

        TextHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 动态评论的holder
     */
    public static class CommentHolder extends RecyclerView.ViewHolder {
        public TextView commentNumText;
        public TextView descriptionText;
        public View line;
        public View commentLine;
        public View voiceLayout;
        public ImageView avatarImage;
        public TextView topicNameText;
        public TextView topicAgeText;
        public TextView commentTimeText;
        public CheckBox favorCheckBox;
        public ImageView voiceLineImage;
        public ImageView singerImage;
        public TextView voiceTimeText;
        public TextView toUserText;

        public CommentHolder(View view) {
            super(view);
            commentNumText = (TextView) view.findViewById(R.id.topic_comment_num);
            descriptionText = (TextView) view.findViewById(R.id.tv_description);
            line = view.findViewById(R.id.v_line);
            commentLine = view.findViewById(R.id.comment_line);
            avatarImage = (ImageView) view.findViewById(R.id.iv_topic_avatar);
            topicNameText = (TextView) view.findViewById(R.id.tv_topic_name);
            topicAgeText = (TextView) view.findViewById(R.id.tv_topic_age);
            voiceLayout = view.findViewById(R.id.voice_llt);
            commentTimeText = (TextView) view.findViewById(R.id.tv_comment_time);
            favorCheckBox = (CheckBox) view.findViewById(R.id.cb_favor);
            voiceLineImage = (ImageView) view.findViewById(R.id.iea_iv_voiceLine);
            singerImage = (ImageView) view.findViewById(R.id.iea_ll_singer);
            voiceTimeText = (TextView) view.findViewById(R.id.iea_tv_voicetime1);
            toUserText = (TextView) view.findViewById(R.id.tv_to_user);
        }
    }

    public static class EndHolder extends RecyclerView.ViewHolder {
        public TextView loveText;

        public EndHolder(View itemView) {
            super(itemView);
            loveText = (TextView) itemView.findViewById(R.id.tv_love);
        }
    }

    /**
     * 动态详情被删除的holder
     */
    public static class DeletedHolder extends RecyclerView.ViewHolder {
        public Button repostButton;

        public DeletedHolder(View itemView) {
            super(itemView);
            repostButton = (Button) itemView.findViewById(R.id.btn_rePost);
        }
    }
}
