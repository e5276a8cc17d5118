/*
 * Feeds a RecyclerView a row of short labels with two fixed cells around them: a leading cell at
 * position 0, one cell per ShortLabelInfo, and a trailing add cell at the end. getItemCount adds
 * two to the list size, getItemViewType picks the cell kind from the position alone, and
 * onBindViewHolder fills each holder according to its class. updateLabel sets the optional text of
 * the leading cell and rebinds everything. Every clickable view in every cell reports through the
 * one IntCallback, so the receiver tells cells apart only by the position it gets.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.ShortLabelInfo;
import com.fenbefen.xingxing.ui.listener.IntCallback;
import com.fenbefen.xingxing.utils.LogUtils;

import java.util.List;

public class AdapterSVLabel extends RecyclerView.Adapter {
	/**
	 * The view type codes returned by getItemViewType and switched on in onCreateViewHolder; they
	 * must stay distinct so each position gets the right layout.
	 */
	private final int viewTypeLeft = 0, viewTypeItem = 1, viewTypeAdd = 2;
	private Context context;
	private LayoutInflater inflater;

	/**
	 * labelName and labelShown are read only when the leading cell is bound, and only updateLabel
	 * changes them.
	 */
	private String labelName;
	private boolean labelShown;
	private List<ShortLabelInfo> labels;

	private IntCallback clickListener;

	public AdapterSVLabel(Context context, List<ShortLabelInfo> labels) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.labels = labels;
	}

	/**
	 * notifyDataSetChanged rebinds every cell, not just the leading one, so the new text and
	 * visibility take effect at once.
	 */
	public void updateLabel(boolean isShow, String labelName) {
		this.labelShown = isShow;
		this.labelName = labelName;
		notifyDataSetChanged();
	}

	public void setItemClickListener(IntCallback itemClickListener) {
		this.clickListener = itemClickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		LogUtils.debug("AdapterSVLabel", "\u5217\u8868\u4f4d\u7f6eViewHolder" + viewType);
		switch (viewType) {
			case viewTypeLeft:
				holder = new HolderLeft(inflater.inflate(R.layout.item_sv_upload_label_left, parent, false));
				break;
			case viewTypeItem:
				holder = new Holder(inflater.inflate(R.layout.item_sv_label, parent, false));
				break;
			case viewTypeAdd:
				holder = new HolderAdd(inflater.inflate(R.layout.item_sv_upload_label_add, parent, false));
				break;
			// getItemViewType only returns 0, 1 or 2, so this branch is a fallback that builds a
			// plain label cell.
			default:
				holder = new Holder(inflater.inflate(R.layout.item_sv_label, parent, false));
				break;
		}
		return holder;
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero labels, so the adapter still shows the leading and add cells.
		int size = labels == null ? 0 : labels.size();
		LogUtils.debug("AdapterSVLabel", "\u5217\u8868\u5927\u5c0f" + size + "  " + size);
		// Example: three labels give 5 cells, with 0 as the leading cell, 1 to 3 as labels and 4
		// as the add cell.
		return size + 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			LogUtils.debug("AdapterSVLabel", "\u7b2c\u4e00\u9879" + position);
			return viewTypeLeft;
		} else if (position == getItemCount() - 1) {
			LogUtils.debug("AdapterSVLabel", "\u6700\u540e\u4e00\u9879" + position);
			return viewTypeAdd;
		} else {
			LogUtils.debug("AdapterSVLabel", "\u5217\u8868\u9879" + position);
			return viewTypeItem;
		}

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		LogUtils.debug("AdapterSVLabel", "\u5217\u8868\u4f4d\u7f6e" + position);
		if (holder instanceof HolderLeft) {
			HolderLeft leftHolder = (HolderLeft) holder;
			// Visibility is set in both branches because holders are recycled, and a hidden cell
			// must not keep an earlier visible state.
			if (labelShown) {
				leftHolder.activityLabelTagText.setText(labelName);
				leftHolder.activityLabelTagText.setVisibility(View.VISIBLE);
			} else {
				leftHolder.activityLabelTagText.setVisibility(View.GONE);
			}
			leftHolder.activityLabelTagText.setOnClickListener(createClickListener(holder));
			leftHolder.labelTagText.setOnClickListener(createClickListener(holder));
		} else if (holder instanceof Holder) {
			Holder labelHolder = (Holder) holder;
			// Label cells sit one place after their list index because position 0 is the leading
			// cell, so position 1 reads labels.get(0).
			ShortLabelInfo shortLabelInfo = labels.get(position - 1);
			String name = shortLabelInfo.getName();
			// A null or empty name leaves the text the view already holds, which on a recycled
			// holder can be another label's text.
			if (!TextUtils.isEmpty(name)) {
				labelHolder.labelText.setText(name);
			}
			labelHolder.itemView.setOnClickListener(createClickListener(holder));
		} else if (holder instanceof HolderAdd) {
			HolderAdd addHolder = (HolderAdd) holder;
			addHolder.addTextView.setOnClickListener(createClickListener(holder));
		}
	}

	/**
	 * The callback field and the position are both read when the click happens, not at bind time.
	 * A listener set after binding is therefore still used, and the position reflects where the
	 * holder is now.
	 */
	private View.OnClickListener createClickListener(final RecyclerView.ViewHolder holder) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					// getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
					// detached or its position is pending, and that value is passed on as is.
					clickListener.onIntResult(holder.getAdapterPosition());
				}
			}
		};
	}


	/**
	 * Holds both text views of the leading cell; each gets its own click listener, and both report
	 * position 0.
	 */
	public class HolderLeft extends RecyclerView.ViewHolder {
		TextView labelTagText, activityLabelTagText;

		public HolderLeft(View itemView) {
			super(itemView);
			labelTagText = (TextView) itemView.findViewById(R.id.tv_label_tag);
			activityLabelTagText = (TextView) itemView.findViewById(R.id.tv_activity_label_tag);
		}
	}

	public class Holder extends RecyclerView.ViewHolder {
		public TextView labelText;

		public Holder(View itemView) {
			super(itemView);
			// Uses the same view id as the leading cell's tag text, but looks it up in the
			// item_sv_label layout.
			labelText = (TextView) itemView.findViewById(R.id.tv_label_tag);
		}
	}

	public class HolderAdd extends RecyclerView.ViewHolder {
		TextView addTextView;

		public HolderAdd(View itemView) {
			super(itemView);
			addTextView = (TextView) itemView.findViewById(R.id.tv_add);
		}
	}
}
