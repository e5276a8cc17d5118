/*
 * Routes a view click to the income and expense activity's onBackClick, passing the clicked view
 * along unchanged; each instance is bound to one activity through create.
 */
package com.fenbefen.xingxing.ui.activity;

import android.view.View;

final class IncomeOutClickListener implements View.OnClickListener {

	private final IncomeAndOutActivity activity;

	private IncomeOutClickListener(IncomeAndOutActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(IncomeAndOutActivity activity) {
		return new IncomeOutClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.onBackClick(view);
	}
}
