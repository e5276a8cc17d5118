/*
 * Shows system messages in a RecyclerView, or a single placeholder row when the list is empty.
 * getItemCount and getItemViewType agree on this: an empty list yields one row of type 1, which
 * onCreateViewHolder builds as an EmptyViewHolder. A non-empty list yields one type-2
 * SysMessageHolder per message. Binding resets each message row, fills its time and text, and
 * picks the placeholder's image and tip from the current network state.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.SysMessage;
import com.fenbefen.xingxing.ui.holder.EmptyViewHolder;
import com.fenbefen.xingxing.ui.holder.SysMessageHolder;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.NetworkUtils;

import java.util.List;

public class SysMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is kept by reference and read on every call, so changes show once the
     * caller notifies the adapter.
     */
    private List<SysMessage> messages;
    private Context context;
    private LayoutInflater inflater;

    public SysMessageAdapter(List<SysMessage> data, Context mContext) {
        messages = data;
        context = mContext;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new EmptyViewHolder(inflater.inflate(R.layout.empty_view_holder, parent, false)) : new SysMessageHolder(inflater.inflate(R.layout.sys_msg_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SysMessageHolder) {
            SysMessageHolder tmpHolder = (SysMessageHolder) holder;
            SysMessage msg = messages.get(position);
            resetHolder(tmpHolder, msg);
            // Only the final message shows the spacing view; every other row hides it, which also
            // clears it on a recycled holder.
            if (holder.getAdapterPosition() == messages.size() - 1) {
                tmpHolder.spaceView.setVisibility(View.VISIBLE);
            } else {
                tmpHolder.spaceView.setVisibility(View.GONE);
            }
            String msgTime = msg.getMsgTime();
            // An empty or null time leaves the time view untouched.
            if (!TextUtils.isEmpty(msgTime)) {
                tmpHolder.timeText.setText(msgTime);
                LogUtils.log("===msg.getMsgTime()====", "msg.getMsgTime()==>" + msgTime);
            }
            tmpHolder.contentText.setText(msg.getContent());
            tmpHolder.headImage.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.sys_news_y));
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // Network state is checked at bind time: online shows the empty image with a grey
            // no-data tip, offline shows the no-network image and tip.
            if (NetworkUtils.isNetworkAvailable(context)) {
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.message_empty);
                emptyViewHolder.notDataTip.setText(context.getString(R.string.no_data));
                emptyViewHolder.notDataTip.setTextColor(ContextCompat.getColor(context, R.color.color_B0B0B0));
            } else {
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
                emptyViewHolder.notDataTip.setText(context.getString(R.string.no_net));
            }
        }
    }

    /**
     * Hides the divider and view-more text and drops any click listener, so a recycled row carries
     * none of these over from its previous message.
     */
    private void resetHolder(SysMessageHolder holder, SysMessage msg) {
        holder.line.setVisibility(View.GONE);
        holder.viewMoreText.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);
    }

    @Override
    public int getItemViewType(int position) {
        return messages.size() == 0 ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // Zero messages still give one row so the placeholder can be shown.
        return messages.size() > 0 ? messages.size() : 1;
    }
}
