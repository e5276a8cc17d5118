/*
 * Lists a user's collected topics, or a single placeholder row when the list is empty.
 * getItemCount and getItemViewType switch to the placeholder together: an empty list reports one
 * item of type 1, which onCreateViewHolder turns into an EmptyViewHolder. Non-empty rows bind the
 * cover, the counts, an update badge and a two-color title from the TopicData at the holder's
 * adapter position. Clicks are forwarded as that position to the IntCallback given through
 * setListener.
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
import com.fenbefen.xingxing.ui.holder.MyCollectionHolder;
import com.fenbefen.xingxing.ui.listener.IntCallback;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Locale;

public class MyCollectionAdapter extends RecyclerView.Adapter {

  private Context context;
  private LayoutInflater inflater;
  private IntCallback listener;
  /**
   * Holds the caller's list reference itself, so the caller's later changes appear once the
   * adapter is notified.
   */
  private ArrayList<TopicData> topics;

  public void setListener(IntCallback recyclerViewItemListener) {
    listener = recyclerViewItemListener;
  }

  public MyCollectionAdapter(Context mContext, ArrayList<TopicData> list) {
    context = mContext;
    topics = list;
    inflater = LayoutInflater.from(mContext);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return viewType == 1 ? new EmptyViewHolder(
        inflater.inflate(R.layout.empty_view_holder, parent, false))
        : new MyCollectionHolder(inflater.inflate(R.layout.item_my_collection, parent, false));
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof MyCollectionHolder) {
      MyCollectionHolder myCollectionHolder = (MyCollectionHolder) holder;
      // A fresh listener is set on every bind. It reads the adapter position at click time rather
      // than capturing it now, so it stays correct after rows above it move. With no listener set,
      // clicks do nothing.
      myCollectionHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            listener.onIntResult(myCollectionHolder.getAdapterPosition());
          }
        }
      });

      TopicData topicData = topics.get(myCollectionHolder.getAdapterPosition());

      // Only the first row hides its divider, so no line appears above the top item.
      if (myCollectionHolder.getAdapterPosition() == 0) {
        myCollectionHolder.collectionLines.setVisibility(View.GONE);
      } else {
        myCollectionHolder.collectionLines.setVisibility(View.VISIBLE);
      }

      // Glide is skipped when the context is not an Activity or is finishing, and the cover is
      // then left as it was.
      if (context instanceof Activity && !((Activity) context).isFinishing()) {
        com.bumptech.glide.Glide.with(context).load(topicData.getLabelCover()).placeholder(R.drawable.occupy_iv)
            .priority(com.bumptech.glide.Priority.HIGH).into(myCollectionHolder.topicCover);
      }

      if (!TextUtils.isEmpty(topicData.getLabelName())) {
        myCollectionHolder.collectionLabel.setText(topicData.getLabelName());
      }

      if (!TextUtils.isEmpty(topicData.getPlayTimes())) {
        myCollectionHolder.browseText.setText(FormatUtils.formatCount(topicData.getPlayTimes()));
      } else {
        myCollectionHolder.browseText.setText("0");
      }

      if (!TextUtils.isEmpty(topicData.getLikeNum())) {
        myCollectionHolder.thumbUpText.setText(FormatUtils.formatCount(topicData.getLikeNum()));
      } else {
        myCollectionHolder.thumbUpText.setText("0");
      }

      if (!TextUtils.isEmpty(topicData.getCollectTime())) {
        myCollectionHolder.collectionText.setText(FormatUtils.formatCount(topicData.getCollectTime()));
      } else {
        myCollectionHolder.collectionText.setText("0");
      }

      // The badge's visibility is decided in two steps: this sets it from the flag, and the next
      // check can only hide it. For example, flag false with increase "3" shows the To_update text
      // with 3. Flag true keeps the badge hidden even though its text is set. An increase of "0"
      // or an empty value hides it either way.
      if (!topicData.isFlag()) {
        myCollectionHolder.updateCollectionText.setVisibility(View.VISIBLE);
      } else {
        myCollectionHolder.updateCollectionText.setVisibility(View.GONE);
      }

      // Once the field is non-empty, Integer.parseInt needs it to hold a plain integer.
      if (!TextUtils.isEmpty(topicData.getIncreaseInvitation()) && Integer.parseInt(
          topicData.getIncreaseInvitation()) > 0) {
        myCollectionHolder.updateCollectionText.setText(String.format(
            context.getString(R.string.To_update), topicData.getIncreaseInvitation()));
      } else {
        myCollectionHolder.updateCollectionText.setVisibility(View.GONE);
      }

      myCollectionHolder.officialText.setVisibility(
          topicData.getRole().equals("5") ? View.VISIBLE : View.GONE);
      SpannableString spannableString;
      String text = topicData.getInvitationTotal();
      String text2 = topicData.getColTitle();
      // Builds colTitle plus a tab in color_set, followed by the serial suffix in color_ffbb00.
      // With colTitle "Ab", the first span covers 0 to 3 ("Ab\t") and the second runs from 3 to
      // the end. When formatSerials returns an empty string, the second span is empty.
      if (!TextUtils.isEmpty(text2)) {
        String text1 = String.format("%s\t", text2);
        spannableString = new SpannableString(String.format("%s%s", text1, formatSerials(text)));
        spannableString.setSpan(
            new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_set)), 0,
            text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(
            ContextCompat.getColor(context, R.color.color_ffbb00)), text1.length(),
            spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        myCollectionHolder.topicTitle.setText(spannableString);
      }
    } else if (holder instanceof EmptyViewHolder) {
      EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
      // The placeholder tells a missing network apart from a collection that is really empty.
      if (NetworkUtils.isNetworkAvailable(context)) {
        emptyViewHolder.notDataIcon.setImageResource(R.drawable.any_empty);
        emptyViewHolder.notDataTip.setText(context.getString(R.string.empty_collection_data));
      } else {
        emptyViewHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
        emptyViewHolder.notDataTip.setText(context.getString(R.string.no_net));
      }
    }
  }

  /**
   * Returns the Serials text only for a non-empty count other than "1", so a topic with one part
   * shows no suffix.
   */
  private String formatSerials(String serials) {
    return !TextUtils.isEmpty(serials) && !serials.equals("1") ? String.format(Locale.CHINA,
        context.getString(R.string.Serials), serials) : "";
  }

  @Override public int getItemCount() {
    return topics.size() > 0 ? topics.size() : 1;
  }

  /**
   * The type depends only on whether the list is empty, never on position; type 1 maps to the
   * placeholder.
   */
  @Override public int getItemViewType(int position) {
    return topics.size() == 0 ? 1 : 2;
  }
}
