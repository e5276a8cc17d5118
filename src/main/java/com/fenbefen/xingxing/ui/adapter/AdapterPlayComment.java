/*
 * Binds a list of CommentList entries into comment rows with a circle-cropped avatar, the
 * nickname, the content and the publish text. Only the avatar has a click handler. It passes the
 * tapped view and the holder's current adapter position to a ViewClickListener.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.CommentList;
import com.fenbefen.xingxing.ui.holder.PlayCommentHolder;
import com.fenbefen.xingxing.ui.listener.ViewClickListener;

import java.util.List;

public class AdapterPlayComment extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<CommentList> comments;
    private ViewClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself.
        return new PlayCommentHolder(inflater.inflate(R.layout.item_play_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlayCommentHolder) {

            final PlayCommentHolder playCommentHolder = (PlayCommentHolder) holder;
            // The entry is looked up by getAdapterPosition, not by the position argument.
            CommentList commentList = comments.get(holder.getAdapterPosition());

            // CropCircleTransformation takes Glide's shared bitmap pool so the cropped bitmap can
            // reuse pooled memory. The placeholder avatar shows until the image arrives.
            com.bumptech.glide.Glide.with(context)
                    .load(commentList.getAvator())
                    .placeholder(R.drawable.order_item_avatar)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(com.bumptech.glide.Glide.get(context).getBitmapPool())})
                    .into(playCommentHolder.avatarImage);

            playCommentHolder.nickNameText.setText(commentList.getNickName());
            playCommentHolder.commentText.setText(commentList.getContent());
            playCommentHolder.timeText.setText(commentList.getPublicText());

            playCommentHolder.avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it follows the row even if comments are
                    // inserted above it.
                    listener.onViewClick(v, playCommentHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The comments list must not be null, because size is called on it directly.
        return comments.size();
    }
}
