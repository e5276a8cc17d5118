/*
 * Wraps the details activity's alignTagView call in a Runnable so it can be posted and run later;
 * each instance is bound to one activity.
 */
package com.fenbefen.xingxing.ui.activity;

final class DetailsRefreshRunnable implements Runnable {

	private final DetailsActivity activity;

	private DetailsRefreshRunnable(DetailsActivity activity) {
		this.activity = activity;
	}

	public static Runnable create(DetailsActivity activity) {
		return new DetailsRefreshRunnable(activity);
	}

	@Override
	public void run() {
		activity.alignTagView();
	}
}
