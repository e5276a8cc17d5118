/*
 * Wraps the details activity's selectTopicTab call in a Runnable so it can be posted and run
 * later; each instance is bound to one activity.
 */
package com.fenbefen.xingxing.ui.activity;

final class DetailsLoadRunnable implements Runnable {

	private final DetailsActivity activity;

	private DetailsLoadRunnable(DetailsActivity activity) {
		this.activity = activity;
	}

	public static Runnable create(DetailsActivity activity) {
		return new DetailsLoadRunnable(activity);
	}

	@Override
	public void run() {
		activity.selectTopicTab();
	}
}
