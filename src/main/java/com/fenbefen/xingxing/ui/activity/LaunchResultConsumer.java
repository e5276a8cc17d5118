/*
 * Passes each Boolean emitted by an RxJava stream to the launch activity's onPermissionResult; one
 * instance per activity, built only through create, and a non-Boolean emission fails the cast.
 */
package com.fenbefen.xingxing.ui.activity;

final class LaunchResultConsumer implements io.reactivex.functions.Consumer {

	private final LaunchActivity activity;

	private LaunchResultConsumer(LaunchActivity activity) {
		this.activity = activity;
	}

	public static io.reactivex.functions.Consumer create(LaunchActivity activity) {
		return new LaunchResultConsumer(activity);
	}

	@Override
	public void accept(Object obj) throws Exception {
		activity.onPermissionResult((Boolean) obj);
	}
}
