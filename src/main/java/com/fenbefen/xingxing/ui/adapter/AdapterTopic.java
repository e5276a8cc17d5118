/*
 * Shows TaskListData as discover cards, or a single empty-state cell when there is no data.
 * Binding fills the content, label, price, cover, avatar and a gender badge showing the age. A tap
 * on the cover is passed to the ViewPositionListener with the current adapter position.
 * onAttachedToRecyclerView adjusts the layout manager so the empty cell fills the row: it takes
 * the full span in a grid, and a staggered grid drops to one column.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.TaskListData;
import com.fenbefen.xingxing.ui.holder.EmptyViewHolder;
import com.fenbefen.xingxing.ui.holder.ViewHolderDV;
import com.fenbefen.xingxing.ui.listener.ViewPositionListener;
import com.fenbefen.xingxing.utils.NetworkUtils;

import java.util.List;

public class AdapterTopic extends RecyclerView.Adapter {
	private Context context;
	private LayoutInflater inflater;
	private List<TaskListData> taskList;
	private ViewPositionListener labelClickListener;


	public AdapterTopic(Context context, List<TaskListData> taskListData) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.taskList = taskListData;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 1) {
			return new EmptyViewHolder(inflater.inflate(R.layout.empty_view_holder, parent, false));
		}
		return new ViewHolderDV(inflater.inflate(R.layout.item_dv_discover, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof ViewHolderDV) {
			final TaskListData taskListData = taskList.get(position);
			final ViewHolderDV viewHolderDV = (ViewHolderDV) holder;
			String content = taskListData.getContent();
			// Visibility is set both ways so a recycled holder does not keep the old content or
			// stay hidden.
			if (!TextUtils.isEmpty(content)) {
				viewHolderDV.contentText.setVisibility(View.VISIBLE);
				viewHolderDV.contentText.setText(content);
			} else {
				viewHolderDV.contentText.setVisibility(View.GONE);
			}
			viewHolderDV.labelText.setBackground(ContextCompat.getDrawable(context, R.drawable.label_bg_topic));
			viewHolderDV.labelText.setText(taskListData.getLabelName());
			viewHolderDV.callPriceText.setText(taskListData.getPrice());

			// Images load only while the hosting Activity is not finishing; a non-Activity context
			// skips both loads.
			if (context instanceof Activity) {
				if (!((Activity) context).isFinishing()) {
					Glide.with(context).load(taskListData.getCoverPath()).dontAnimate().placeholder(R.drawable.order_item_bg).into(viewHolderDV.coverImage);
					Glide.with(context).load(taskListData.getAvator()).asBitmap().placeholder(R.drawable.vip_avatar_placeholder).into(viewHolderDV.headIcon);
				}
			}
			// Only the string "1" gets the boy styling; any other value, including null, gets the
			// girl styling.
			if ("1".equals(taskListData.getGender())) {
				//the gender is boy
				viewHolderDV.sexText.setBackground(ContextCompat.getDrawable(context, R.drawable.gender_blue_bg));
				Drawable drawable = ContextCompat.getDrawable(context, R.drawable.home_find_boy);
				// setCompoundDrawables uses the bounds as given, so they are set to the drawable's
				// minimum size first.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				viewHolderDV.sexText.setCompoundDrawables(drawable, null, null, null);
				viewHolderDV.sexText.setText(taskListData.getAge());
			} else {
				//the gender is girl
				viewHolderDV.sexText.setBackground(ContextCompat.getDrawable(context, R.drawable.gender_pink_bg));
				Drawable drawable = ContextCompat.getDrawable(context, R.drawable.home_find_girl);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				viewHolderDV.sexText.setCompoundDrawables(drawable, null, null, null);
				viewHolderDV.sexText.setText(taskListData.getAge());
			}
			// The typeface is reset to normal on every bind, so a recycled badge always shows the
			// same style.
			final int typeface = Typeface.NORMAL;
			viewHolderDV.sexText.setTypeface(Typeface.defaultFromStyle(typeface));
			viewHolderDV.coverImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read when the tap happens, so setLabelClickListener must be
					// called before the first tap. The position comes from getAdapterPosition at
					// that moment.
					labelClickListener.onViewPosition(v, viewHolderDV.getAdapterPosition());
				}
			});
		} else if (holder instanceof EmptyViewHolder) {
			EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;

			// The empty cell shows "no data" when connected and the no-network message otherwise,
			// as checked at bind time.
			if (NetworkUtils.isConnected(context)) {
				emptyViewHolder.notDataIcon.setImageResource(R.drawable.message_empty);
				emptyViewHolder.notDataTip.setText(context.getString(R.string.no_data));
			} else {
				emptyViewHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
				emptyViewHolder.notDataTip.setText(context.getString(R.string.no_net));
			}
		}
	}

	@Override
	public int getItemCount() {
		// An empty list still yields 1 so that the empty-state cell has a slot.
		return taskList.size() > 0 ? taskList.size() : 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 means the empty cell and depends only on the list size; onAttachedToRecyclerView
		// relies on it.
		return taskList.size() == 0 ? 1 : 2;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					// Example: with a span count of 2 and an empty list, the single empty cell
					// takes both spans. Data cells always take 1.
					return getItemViewType(position) == 1 ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
				}
			});
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			// This check runs only at attach time. The span count stays at 1 if data arrives
			// later, and it is not changed when the list already has data.
			if (taskList.size() == 0) {
				((StaggeredGridLayoutManager) layoutManager).setSpanCount(1);
			}
		}
	}

	public void setLabelClickListener(ViewPositionListener labelClickListener) {
		this.labelClickListener = labelClickListener;
	}


}
