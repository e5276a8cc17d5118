/*
 * Lists the serial parts of a topic, or one placeholder row when the list is empty. getItemCount
 * and getItemViewType switch to the placeholder together, and onCreateViewHolder maps type 1 to
 * EmptyViewHolder. Each serial row gets a rounded cover, a two-color title with a part number and
 * a formatted last-update date. Clicks go to the IntCallback given through setListener.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.TopicData;
import com.fenbefen.xingxing.ui.holder.EmptyViewHolder;
import com.fenbefen.xingxing.ui.holder.ViewHolderSerial;
import com.fenbefen.xingxing.ui.listener.IntCallback;
import com.fenbefen.xingxing.utils.DateUtils;
import com.fenbefen.xingxing.utils.DensityUtils;
import com.fenbefen.xingxing.utils.NetworkUtils;

import java.util.List;
import java.util.Locale;

public class SerialAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<TopicData> serials;
    private IntCallback listener;

    public SerialAdapter(Context context, List<TopicData> serialList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        serials = serialList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new EmptyViewHolder(
                inflater.inflate(R.layout.empty_view_holder, parent, false))
                : new ViewHolderSerial(inflater.inflate(R.layout.item_serial, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderSerial) {
            TopicData itemData=serials.get(position);
            final ViewHolderSerial holderSerial = (ViewHolderSerial) holder;
            // Only the first row hides its top line, so no separator appears above the list.
            if (holder.getAdapterPosition() == 0) {
                holderSerial.topLine.setVisibility(View.GONE);
            } else {
                holderSerial.topLine.setVisibility(View.VISIBLE);
            }
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                // The corner radii are set before Glide loads, so the bitmap is drawn with 3 dp
                // rounded corners. The load is skipped when the context is not an Activity or is
                // finishing.
                holderSerial.coverImage.setRoundWidth(DensityUtils.dp2px(context, 3));
                holderSerial.coverImage.setRoundHeight(DensityUtils.dp2px(context, 3));
                com.bumptech.glide.Glide.with(context).load(itemData.getLabelCover()).asBitmap()
                        .placeholder(R.drawable.placeholder_mine).priority(com.bumptech.glide.Priority.HIGH)
                        .into(holderSerial.coverImage);
            }
            SpannableString spannableString;
            String sequence = itemData.getSequence();
            String topicTitle=itemData.getTopicTitle();
            // The title plus a tab is colored color_set, and the part label after it color_ffbb00.
            // With topicTitle "Ab", the first span is 0 to 3 and the second covers the Seriald
            // text that follows.
            if (!TextUtils.isEmpty(topicTitle)) {
                String title=String.format("%s\t",topicTitle);
                spannableString = new SpannableString(String.format("%s%s",title, formatSequence(sequence)));
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_set)),
                        0,title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_ffbb00)),
                        title.length(),spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holderSerial.titleText.setText(spannableString);
            }
            holderSerial.updateText.setText(formatUpdateTime(itemData.getUpdate()));
            // The click handler captures the position at bind time and is attached only if a
            // listener was set before this bind, so setListener must be called before rows are
            // bound.
            if (listener != null) {
                holderSerial.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onIntResult(position);
                    }
                });
            }
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // The placeholder picks its image and text by network state, telling an offline list
            // apart from one that has no serials.
            if (NetworkUtils.isNetworkAvailable(context)) {
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.topic_serial_empty);
                emptyViewHolder.notDataTip.setText(context.getString(R.string.serial_no_data));
            } else {
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
                emptyViewHolder.notDataTip.setText(context.getString(R.string.no_net));
            }
        }
    }

    /**
     * Parses update as a long and formats it as yyyy-MM-dd inside the Latest_update_time text. An
     * empty value yields an empty string, and a non-numeric one makes Long.parseLong throw.
     */
    public String formatUpdateTime(String update) {
        String text = "";
        if (!TextUtils.isEmpty(update)) {
            text = String.format(Locale.CHINA, context.getString(R.string.Latest_update_time),
                    DateUtils.formatDate("yyyy-MM-dd", Long.parseLong(update)));
        }
        return text;
    }

    /**
     * An empty sequence or "1" gives no label, so a first or only part shows just its title.
     * Otherwise the sequence is parsed with Integer.valueOf and passed to the Seriald format; for
     * example, "2" formats with 2.
     */
    private String formatSequence(String sequence) {
        String seriaId = !TextUtils.isEmpty(sequence) && !"1".equals(sequence) ?
                String.format(Locale.CHINA,context.getString(R.string.Seriald),
                        Integer.valueOf(sequence)) : "";
        return seriaId;
    }

    @Override
    public int getItemCount() {
        return serials.size() > 0 ? serials.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return serials.size() == 0 ? 1 : 2;
    }

    public void setListener(IntCallback recyclerViewItemListener) {
        listener = recyclerViewItemListener;
    }

}
