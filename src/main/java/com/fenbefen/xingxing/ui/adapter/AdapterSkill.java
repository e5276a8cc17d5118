/*
 * Shows TaskListData cards, or a single empty-state cell when there is no data. getItemCount and
 * getItemViewType both depend only on the list size: an empty list gives one cell of type 1
 * (EmptyViewHolder), and otherwise every cell is type 2 (ViewHolderTopic). The empty cell's icon
 * and message depend on contentType, isMine and whether the network is connected when it is bound.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.TaskListData;
import com.fenbefen.xingxing.ui.holder.EmptyViewHolder;
import com.fenbefen.xingxing.ui.holder.ViewHolderTopic;
import com.fenbefen.xingxing.ui.listener.IntCallback;
import com.fenbefen.xingxing.utils.NetworkUtils;

import java.util.List;
import java.util.Locale;

public class AdapterSkill extends RecyclerView.Adapter {
	private Context context;
	private LayoutInflater inflater;
	private List<TaskListData> taskList;
	/**
	 * Chooses the empty-state messages: 0 for topics, 1 for the vc skill texts. Any other value
	 * leaves the empty cell as inflated.
	 */
	private int contentType = 0;

	private IntCallback itemListener;
	/**
	 * Picks the messages for the user's own list instead of the ones for another user's list.
	 */
	private boolean isMine = false;

	public AdapterSkill(Context context, List<TaskListData> dvListData, int type, boolean isMine) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.taskList = dvListData;
		this.contentType = type;
		this.isMine = isMine;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Type 1 is only returned when the list is empty.
		if (viewType == 1) {
			return new EmptyViewHolder(inflater.inflate(R.layout.detail_empty_view_holder, parent, false));
		}
		return new ViewHolderTopic(inflater.inflate(R.layout.item_topic_vc, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof ViewHolderTopic) {
			TaskListData topicData = taskList.get(position);
			final ViewHolderTopic viewHolder = (ViewHolderTopic) holder;
			viewHolder.labelNameText.setText(topicData.getLabelName());
			viewHolder.watchNumText.setText(topicData.getWantchNum());
			String content = topicData.getContent();
			viewHolder.contentText.setText(content);
			// Fills the Orders string pattern with the call count, formatted with Locale.CHINA.
			viewHolder.callNumText.setText(String.format(Locale.CHINA, context.getString(R.string.Orders), topicData.getCallNum()));
			viewHolder.priceText.setText(topicData.getPrice());
			// The cover is loaded only when the context is an Activity that is not finishing;
			// otherwise the image view keeps whatever it showed before.
			if (context instanceof Activity) {
				if (!((Activity) context).isFinishing()) {
					Glide.with(context).load(topicData.getLabel_cover_path()).asBitmap().dontAnimate().placeholder(R.drawable.cover).into(viewHolder.coverImage);
				}
			}

			// A click listener is attached only if itemListener was set before this bind. It
			// reports the position captured at bind time, not getAdapterPosition.
			if (itemListener != null) {
				viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						itemListener.onIntResult(position);
					}
				});
			}
		} else if (holder instanceof EmptyViewHolder) {
			EmptyViewHolder tipHolder = (EmptyViewHolder) holder;
			// The connectivity check runs at bind time, so the no-network message shows whenever
			// the empty cell is bound offline.
			switch (contentType) {
				case 0:
					if (NetworkUtils.isConnected(context)) {
						tipHolder.notDataIcon.setImageResource(R.drawable.mytopicempty);
						tipHolder.notDataTip.setText(isMine ? context.getString(R.string.You_dont_have_a_topic) : context.getString(R.string.has_a_topic_for_discussion));
					} else {
						tipHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
						tipHolder.notDataTip.setText(context.getString(R.string.no_net));
					}

					break;
				case 1:
					if (NetworkUtils.isConnected(context)) {
						tipHolder.notDataIcon.setImageResource(isMine ? R.drawable.vc_skills_empty : R.drawable.ta_vc_skills_empty);
						tipHolder.notDataTip.setText(isMine ? context.getString(R.string.mine_empty_vc) : context.getString(R.string.ta_empty_vc));
					} else {
						tipHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
						tipHolder.notDataTip.setText(context.getString(R.string.no_net));
					}
					break;
				default:
					break;
			}

		}
	}

	@Override
	public int getItemCount() {
		// Example: an empty list still yields 1, so that the empty-state cell has a slot.
		return taskList.size() > 0 ? taskList.size() : 1;
	}

	@Override
	public int getItemViewType(int position) {
		// The type ignores position: it is the same for every cell and changes only with the list
		// size.
		return taskList.size() == 0 ? 1 : 2;
	}

	public void setItemListener(IntCallback recyclerViewItemListener) {
		this.itemListener = recyclerViewItemListener;
	}

}
