/*
 * Shows a fixed two-row message list built entirely from string and image resources, with no data
 * source behind it. onCreateViewHolder hands off to createHolder, which inflates the row layout
 * and records the parent's context. onBindViewHolder hands off to bindHolder, which fills each row
 * according to its position.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.RoundAngleImageView;

public class MessageAdapter extends RecyclerView.Adapter {

    /**
     * Set in createHolder from the parent view and read by bindHolder for the avatar drawable, so
     * a row can only be bound after a holder has been created; RecyclerView's create-then-bind
     * order provides that.
     */
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MsgHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MsgHolder createHolder(ViewGroup parent, int parentType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_adapter, parent, false);
        return new MsgHolder(view);
    }

    /**
     * Positions 0 and 1 get the same avatar, placeholder message and time text and differ only in
     * the name string. No other position reaches this method because getItemCount is fixed at two.
     */
    public void bindHolder(MsgHolder holder, int position) {
        if (position == 0) {
            holder.avatar.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.logo));
            holder.name.setText(R.string.Official_news);
            holder.msg.setText(R.string.No_news);
            holder.time.setText(R.string.just);
        } else if (position == 1) {
            holder.avatar.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.logo));
            holder.name.setText(R.string.Ape_helper);
            holder.msg.setText(R.string.No_news);
            holder.time.setText(R.string.just);
        }
    }


    @Override
    public int getItemCount() {
        return 2;
    }

    public class MsgHolder extends RecyclerView.ViewHolder {

        TextView name;

        TextView msg;

        TextView number;

        TextView time;

        RelativeLayout layout;

        RoundAngleImageView avatar;

        /**
         * Looks up each child view once per holder so that binding does not search the view tree
         * again.
         */
        public MsgHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.rl_head);
            avatar = itemView.findViewById(R.id.imv_head);
            number = itemView.findViewById(R.id.tv_number);
            name = itemView.findViewById(R.id.tv_name);
            msg = itemView.findViewById(R.id.tv_msg);
            time = itemView.findViewById(R.id.tv_time);
        }
    }


}
