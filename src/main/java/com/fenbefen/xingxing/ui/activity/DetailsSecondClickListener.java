/*
 * Routes a view click to the details activity's onCloseClicked, passing the clicked view along
 * unchanged; each instance is bound to one activity through create.
 */
package com.fenbefen.xingxing.ui.activity;

import android.view.View;

final class DetailsSecondClickListener implements View.OnClickListener {

	private final DetailsActivity activity;

	private DetailsSecondClickListener(DetailsActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(DetailsActivity activity) {
		return new DetailsSecondClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.onCloseClicked(view);
	}
}
