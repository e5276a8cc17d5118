/*
 * Shows one tile per TopicData, with its label name and a centre-cropped cover loaded through
 * Glide. A tap anywhere on the tile's root layout is passed to the TopicHeadItemListener with the
 * view and a position.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.TopicData;
import com.fenbefen.xingxing.ui.widget.RoundAngleImageView;

import java.util.List;

public class AdapterTopicHead extends RecyclerView.Adapter {
	private Context context;
	private LayoutInflater inflater;
	private List<TopicData> topics;

	private TopicHeadItemListener itemListener;

	public AdapterTopicHead(Context context, List<TopicData> headList) {
		this.context = context;
		this.topics = headList;
		this.inflater = LayoutInflater.from(context);
	}

	public void setItemListener(TopicHeadItemListener itemListener) {
		this.itemListener = itemListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolderTopicHead(inflater.inflate(R.layout.item_topic_head_layout, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof ViewHolderTopicHead) {
			ViewHolderTopicHead headHolder = (ViewHolderTopicHead) holder;
			headHolder.labelNameText.setText(topics.get(position).getLabelName());
			// The list entry is fetched twice, once for the name and once for the cover path. The
			// cover is cropped to fill the view and shows the placeholder until the image arrives.
			Glide.with(context).load(topics.get(position).getOutCoverPath()).asBitmap().centerCrop().placeholder(R.drawable.placeholder_mine).into(headHolder.coverImage);
			headHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reports the position captured at the last bind, not getAdapterPosition. The
					// listener is read at click time, so setItemListener must be called before the
					// first tap.
					itemListener.onItemClick(v, position);
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		// A null list shows as an empty row.
		return topics == null ? 0 : topics.size();
	}

	/**
	 * Static, so it holds no reference to the adapter. Its fields are package-private and read
	 * directly in onBindViewHolder.
	 */
	public static class ViewHolderTopicHead extends RecyclerView.ViewHolder {
		RoundAngleImageView coverImage;
		TextView labelNameText;
		RelativeLayout rootLayout;

		public ViewHolderTopicHead(View itemView) {
			super(itemView);
			coverImage = (RoundAngleImageView) itemView.findViewById(R.id.iv_cover);
			labelNameText = (TextView) itemView.findViewById(R.id.tv_label_name);
			rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_layout);
		}
	}

	/**
	 * Receives the tapped root layout and the tile's position from its last bind.
	 */
	public interface TopicHeadItemListener {
		void onItemClick(View v, int position);
	}
}
