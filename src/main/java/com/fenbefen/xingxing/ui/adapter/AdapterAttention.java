/*
 * Feeds a RecyclerView of followed users from a caller-owned list, and shows one placeholder cell
 * when that list is empty. getItemCount and getItemViewType together choose the mode: an empty
 * list yields a single item of type 0, which is bound as an icon and message chosen by network
 * state. Otherwise every entry is type 1 and shows an avatar, fan count and nickname. Clicks go to
 * the listener given to setListener, which must be set before a user taps.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.TaskListData;
import com.fenbefen.xingxing.ui.holder.EmptyViewHolder;
import com.fenbefen.xingxing.ui.holder.ViewHolderAttention;
import com.fenbefen.xingxing.ui.listener.ItemActionListener;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.NetworkUtils;

import java.util.ArrayList;

public class AdapterAttention extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<TaskListData> data;
	private ItemActionListener listener;

	public AdapterAttention(Context context, ArrayList<TaskListData> taskListData) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.data = taskListData;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		// Type 1 is a real entry; any other type, which in practice is only 0, gets the
		// empty-state layout.
		return viewType == 1 ? new ViewHolderAttention(inflater.inflate(R.layout.fragment_attention_item, parent, false)) : new EmptyViewHolder(inflater
				.inflate(R.layout.empty_view_holder, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ViewHolderAttention) {
			TaskListData tmpData = data.get(position);
			final ViewHolderAttention viewHolderAttention = (ViewHolderAttention) holder;
			String tmp = FormatUtils.formatNumber(data.get(position).getFansNum());
			viewHolderAttention.fansText.setText(tmp);

			com.bumptech.glide.Glide.with(context).load(tmpData.getAvator()).asBitmap()
					.dontAnimate().
					placeholder(R.drawable.attention_item_bg).into(viewHolderAttention.backgroundImage);

			// Entries flagged as possible likes show the guess text and close button and hide the
			// city badge; the else branch resets all three, which matters because recycled holders
			// keep the visibility from their last binding.
			if ("1".equals(tmpData.getIsPossibleLike())) {
				viewHolderAttention.onlineImage.setVisibility(View.GONE);
				viewHolderAttention.guessLikeText.setVisibility(View.VISIBLE);
				viewHolderAttention.closeImage.setVisibility(View.VISIBLE);
				viewHolderAttention.guessLikeText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Positions are read at click time rather than captured from position, so
						// they stay correct after items move; they can be NO_POSITION if the
						// holder was removed.
						listener.onItemLongClick(v, viewHolderAttention.getAdapterPosition());
					}
				});
				viewHolderAttention.closeImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onItemRemove(v, viewHolderAttention.getAdapterPosition());
					}
				});

			} else {
				viewHolderAttention.guessLikeText.setVisibility(View.GONE);
				viewHolderAttention.closeImage.setVisibility(View.GONE);
				if ("1".equals(tmpData.getIsSameCity())) {
					viewHolderAttention.onlineImage.setVisibility(View.VISIBLE);
				} else {
					viewHolderAttention.onlineImage.setVisibility(View.GONE);
				}

			}

			viewHolderAttention.backgroundImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemClick(v, viewHolderAttention.getAdapterPosition());
				}
			});
			viewHolderAttention.nickNameText.setText(tmpData.getNickName());
		} else if (holder instanceof EmptyViewHolder) {
			EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
			if (NetworkUtils.isConnected(context)) {
				emptyViewHolder.notDataIcon.setImageResource(R.drawable.attention_empty);
				emptyViewHolder.notDataTip.setText(context.getString(R.string.empty_attention));
			} else {
				emptyViewHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
				emptyViewHolder.notDataTip.setText(context.getString(R.string.no_net));
			}
		}
	}

	@Override
	public int getItemCount() {
		// One cell is reported even for an empty list so the empty-state holder has a slot: size 0
		// gives a count of 1, size 5 gives 5.
		return data.size() > 0 ? data.size() : 1;
	}

	@Override
	public int getItemViewType(int position) {
		// The type depends only on whether the list is empty, never on the position.
		return (data.size() == 0) ? 0 : 1;
	}

	public void setListener(ItemActionListener itemActionListener) {
		this.listener = itemActionListener;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					// The empty cell spans the full row, for example all 3 columns when the span
					// count is 3, while each entry takes one column.
					return getItemViewType(position) == 0 ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
				}
			});
		}
	}
}
