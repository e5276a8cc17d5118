/*
 * Lists School names one row per school and hides the divider under the last row. A tap on a row's
 * title is passed to the SchoolItemListener with the tapped view and the holder's current adapter
 * position. The listener is read at click time, so setSchoolListener must be called before the
 * first tap.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.School;

import java.util.List;

public class AdapterSchool extends RecyclerView.Adapter {
	private Context context;
	private LayoutInflater inflater;
	private List<School> schools;

	private SchoolItemListener schoolListener;

	public AdapterSchool(Context context, List<School> schools) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.schools = schools;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolderSchools(inflater.inflate(R.layout.item_school_layout, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof ViewHolderSchools) {
			final ViewHolderSchools schoolHolder = (ViewHolderSchools) holder;
			School school = schools.get(position);
			schoolHolder.titleText.setText(school.getName());
			// The divider is set both ways because holders are recycled; with 5 schools only
			// position 4 hides it.
			if (position == schools.size() - 1) {
				schoolHolder.dividerView.setVisibility(View.GONE);
			} else {
				schoolHolder.dividerView.setVisibility(View.VISIBLE);
			}
			schoolHolder.titleText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is taken at click time through getAdapterPosition, so it stays
					// correct after items move without a rebind.
					schoolListener.onItemClick(v, schoolHolder.getAdapterPosition());
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		// A null list shows as an empty list instead of failing.
		return schools == null ? 0 : schools.size();
	}

	public class ViewHolderSchools extends RecyclerView.ViewHolder {
		public TextView titleText;
		public View dividerView;

		public ViewHolderSchools(View itemView) {
			super(itemView);
			titleText = (TextView) itemView.findViewById(R.id.tv_item);
			dividerView = itemView.findViewById(R.id.view_divider);
		}
	}

	public void setSchoolListener(SchoolItemListener schoolListener) {
		this.schoolListener = schoolListener;
	}

	/**
	 * Receives the tapped title view and its adapter position.
	 */
	public interface SchoolItemListener {
		void onItemClick(View v, int position);
	}
}
