/*
 * Lists blocked users from a caller-owned list, each row showing a circle-cropped avatar, a
 * nickname and the block time, or shows a single text-only cell when the list is empty.
 * getItemCount reports one item for an empty list, and getItemViewType then returns 1, the empty
 * type; when the list has entries, every position is type 2.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.ShieldList;
import com.fenbefen.xingxing.ui.holder.EmptyViewHolder;
import com.fenbefen.xingxing.ui.holder.ViewHolderBlackList;
import com.fenbefen.xingxing.utils.DateUtils;

import java.util.List;

public class AdapterBlackList extends RecyclerView.Adapter {
	private final LayoutInflater inflater;
	private Context context;
	private List<ShieldList> shieldLists;

	public AdapterBlackList(Context mContext, List<ShieldList> shieldLists) {
		this.context = mContext;
		this.shieldLists = shieldLists;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Type 1 means the list is empty; any other type builds a blacklist row.
		return viewType == 1 ? new EmptyViewHolder(inflater.inflate(R.layout.empty_view_holder, parent, false)) : new ViewHolderBlackList(inflater.inflate
				(R.layout.black_list_item, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ViewHolderBlackList) {
			ViewHolderBlackList blHolder = (ViewHolderBlackList) holder;
			ShieldList shieldItem = this.shieldLists.get(holder.getAdapterPosition());
			com.bumptech.glide.Glide.with(this.context).load(shieldItem.getAvator())
					.bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(com.bumptech.glide.Glide.get(this.context).getBitmapPool())}).into(blHolder.itemIcon);
			blHolder.nickNameText.setText(shieldItem.getNickName());
			// shieldTime must be the decimal text of a long; Long.parseLong throws
			// NumberFormatException on anything else, including null, and the row then fails to
			// bind.
			blHolder.timeText.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", Long.parseLong(shieldItem.getShieldTime())));
		} else if (holder instanceof EmptyViewHolder) {
			EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
			// The empty state shows only the tip text, with its icon hidden.
			emptyViewHolder.notDataIcon.setVisibility(View.GONE);
			emptyViewHolder.notDataTip.setText(R.string.The_blacklist_is_empty);
		}
	}

	@Override
	public int getItemCount() {
		return this.shieldLists.size() > 0 ? this.shieldLists.size() : 1;
	}

	@Override
	public int getItemViewType(int position) {
		return this.shieldLists.size() == 0 ? 1 : 2;
	}
}
