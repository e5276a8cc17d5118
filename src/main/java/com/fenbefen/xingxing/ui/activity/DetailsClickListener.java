/*
 * Routes a view click to the details activity's onBackClicked, passing the clicked view along
 * unchanged; each instance is bound to one activity through create.
 */
package com.fenbefen.xingxing.ui.activity;

import android.view.View;

final class DetailsClickListener implements View.OnClickListener {

	private final DetailsActivity activity;

	private DetailsClickListener(DetailsActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(DetailsActivity activity) {
		return new DetailsClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.onBackClicked(view);
	}
}
