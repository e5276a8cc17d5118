/*
 * Shows topic cards from topicList in a RecyclerView, or a single placeholder row when the list is
 * empty. For an empty list getItemCount returns 1 and getItemViewType returns 1, and
 * onCreateViewHolder maps type 1 to EmptyViewHolder. Every other row is type 2 and gets a
 * ViewHolderSort. Row taps reach the IntCallback given to setItemListener, carrying the bound
 * position.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.TopicData;
import com.fenbefen.xingxing.ui.holder.EmptyViewHolder;
import com.fenbefen.xingxing.ui.holder.ViewHolderSort;
import com.fenbefen.xingxing.ui.listener.IntCallback;
import com.fenbefen.xingxing.utils.DensityUtils;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.NetworkUtils;

import java.util.List;
import java.util.Locale;

public class SortAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    private List<TopicData> topicList;
    /**
     * Optional tap callback; rows bound while it is null get no click listener.
     */
    private IntCallback itemListener;


    public SortAdapter(Context mCtx, List<TopicData> mTopicList) {
        this.context = mCtx;
        this.inflater = LayoutInflater.from(mCtx);
        this.topicList = mTopicList;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 means the list is empty; any other type builds a topic card.
        return viewType == 1 ? new EmptyViewHolder(inflater.inflate(R.layout.empty_view_holder, parent, false)) : new ViewHolderSort(inflater.inflate(R.layout.item_sort, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderSort) {
            final TopicData topic = topicList.get(position);
            ViewHolderSort viewHolderSort = (ViewHolderSort) holder;

            // Rounding and the cover image are applied only when the context is an Activity that
            // is not finishing; otherwise the cover view is left as it was.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                viewHolderSort.coverImage.setRoundWidth(DensityUtils.dp2px(context, 3));
                viewHolderSort.coverImage.setRoundHeight(DensityUtils.dp2px(context, 3));

                com.bumptech.glide.Glide.with(context).load(topic.getLabelCover()).asBitmap().placeholder(R.drawable.placeholder_mine).priority(com.bumptech.glide.Priority.HIGH).centerCrop().into(viewHolderSort.coverImage);
            }
            viewHolderSort.nameText.setText(topic.getLabelName());
            // A topic whose label id is "678" shows no onlookers count.
            if ("678".equals( topic.getLabelId())){
                viewHolderSort.onlookersText.setVisibility(View.GONE);
            }else {
                viewHolderSort.onlookersText.setVisibility(View.VISIBLE);
                String onlookers = topic.getOnlookers();
                // The onlookers count passes through formatCount and is placed into the string
                // resource using Locale.CHINA.
                viewHolderSort.onlookersText.setText(String.format(Locale.CHINA,context.getString(R.string.Peoson_Gather_and_watch),formatCount(onlookers)));
            }
            // Set the listener before binding; rows that are already bound are not updated when it
            // changes.
            if (itemListener != null) {
                viewHolderSort.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemListener.onIntResult(position);
                    }
                });
            }
        } else if (holder instanceof EmptyViewHolder) {

            EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
            if (NetworkUtils.isNetworkAvailable(context)) {
                viewHolder.notDataIcon.setImageResource(R.drawable.topic_empty);
                viewHolder.notDataTip.setText(context.getString(R.string.no_data));
            } else {
                viewHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
                viewHolder.notDataTip.setText(context.getString(R.string.no_net));
            }

        }

    }

    /**
     * Null or empty counts become "0", and anything else is passed to FormatUtils.formatNumber.
     */
    private String formatCount(String onlookers) {
        return TextUtils.isEmpty(onlookers) ? "0" : FormatUtils.formatNumber(onlookers);
    }

    @Override
    public int getItemCount() {

        return topicList.size() > 0 ? topicList.size() : 1;

    }

    public void setItemListener(IntCallback recyclerViewItemListener) {
        this.itemListener = recyclerViewItemListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 at every position for an empty list and 2 otherwise.
        return topicList.size() == 0 ? 1 : 2;
    }
}
