/*
 * Shows TitbitsData as cover tiles, or a single empty-state cell when there is no data. When the
 * task type is "1", the tile gets a blurred cover and a duration next to a small audio icon. Any
 * other type gets a plain cover with a play icon and no text. Tapping the cover, the media text or
 * the whole tile calls the ViewIntRangeListener with that view, the current adapter position and
 * clickTag, so the receiver tells the three taps apart by the view.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.mode.TitbitsData;
import com.fenbefen.xingxing.ui.holder.EmptyViewHolder;
import com.fenbefen.xingxing.ui.listener.ViewIntRangeListener;
import com.fenbefen.xingxing.ui.widget.RoundAngleImageView;
import com.fenbefen.xingxing.utils.NetworkUtils;

import java.util.List;

public class AdapterTitbits extends RecyclerView.Adapter {
	private Context context;
	private LayoutInflater inflater;
	private List<TitbitsData> items;
	/**
	 * Passed through unchanged with every click. It is package-private, so other code in this
	 * package can set it.
	 */
	int clickTag;
	private ViewIntRangeListener clickListener;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 1) {
			return new EmptyViewHolder(inflater.inflate(R.layout.empty_view_holder, parent, false));
		}
		return new ViewHolderTitbits(inflater.inflate(R.layout.item_titbits, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof ViewHolderTitbits) {
			TitbitsData data = items.get(position);
			final ViewHolderTitbits titbitsHolder = (ViewHolderTitbits) holder;
			String type = data.getTaskType();
			// task type "1" is a voice item, anything else a video
			if ("1".equals(type)) {
				// The blurred cover is loaded only when App.isMainProcess holds. The blur uses
				// radius 50 and draws its bitmaps from Glide's shared pool.
				if (App.isMainProcess(context.getApplicationContext())) {
					Glide.with(context).load(data.getCoverPath()).dontAnimate().placeholder(R.drawable.mine_voice_item_bg).bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(context, com.bumptech.glide.Glide.get(context).getBitmapPool(), 50)}).into(titbitsHolder.coverImage);
				}
				// Shows the duration followed by an apostrophe, e.g. 15 becomes "15'".
				titbitsHolder.mediaPlayText.setText(String.format("%s'", data.getDuration()));
				Drawable drawable = ContextCompat.getDrawable(context, R.drawable.home_list_audio);
				// setCompoundDrawables draws the drawable at the bounds it is given, so they are
				// set first. Here they are shrunk to 60%: a 40x30 minimum size gives 24x18.
				drawable.setBounds(0, 0, (int) (drawable.getMinimumWidth() * 0.6), (int) (drawable.getMinimumHeight() * 0.6));
				titbitsHolder.mediaPlayText.setCompoundDrawables(drawable, null, null, null);
			} else {
				if (context instanceof Activity) {
					if (!((Activity) context).isFinishing()) {
						Glide.with(context).load(data.getCoverPath()).dontAnimate().placeholder(R.drawable.discover_item_video_bg).into(titbitsHolder.coverImage);
					}
				}
				// The text is cleared because a recycled holder may still show a voice item's
				// duration.
				titbitsHolder.mediaPlayText.setText("");
				Drawable drawable = ContextCompat.getDrawable(context, R.drawable.video_play);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				titbitsHolder.mediaPlayText.setCompoundDrawables(drawable, null, null, null);
			}
			titbitsHolder.mediaPlayText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// All three listeners send the same position and tag, and only the view
					// argument differs. clickListener is read when the tap happens.
					clickListener.onViewRangeAction(v, titbitsHolder.getAdapterPosition(), clickTag);
				}
			});
			titbitsHolder.coverImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickListener.onViewRangeAction(v, titbitsHolder.getAdapterPosition(), clickTag);
				}
			});
			titbitsHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickListener.onViewRangeAction(v, titbitsHolder.getAdapterPosition(), clickTag);
				}
			});
		} else if (holder instanceof EmptyViewHolder) {
			EmptyViewHolder tipHolder = (EmptyViewHolder) holder;

			// Both branches use the no-network icon. When connected, the tip asks the user to try
			// again later; otherwise it shows the no-network text.
			if (NetworkUtils.isConnected(context)) {
				tipHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
				tipHolder.notDataTip.setText(R.string.Please_try_again_later);
			} else {
				tipHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
				tipHolder.notDataTip.setText(context.getString(R.string.no_net));
			}
		}
	}

	@Override
	public int getItemCount() {
		// An empty list still yields 1 so that the empty-state cell is shown.
		return items.size() > 0 ? items.size() : 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 (empty cell) only when there are no items, and type 2 for every cell otherwise.
		return items.size() == 0 ? 1 : 2;
	}


	public class ViewHolderTitbits extends RecyclerView.ViewHolder {
		public RoundAngleImageView coverImage;
		public TextView mediaPlayText;
		public RelativeLayout contentLayout;

		public ViewHolderTitbits(View itemView) {
			super(itemView);
			// The views are found by id in item_titbits; the casts require those ids to be a
			// RelativeLayout, a RoundAngleImageView and a TextView.
			contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_titbits_content);
			coverImage = (RoundAngleImageView) itemView.findViewById(R.id.iv_titbits_bg);
			mediaPlayText = (TextView) itemView.findViewById(R.id.tv_titbits_media_play);
		}
	}

}
