/*
 * A stateless RxJava consumer, kept as one shared instance, that hands each emitted Boolean to
 * MainActivity's static onPermissionResult; a non-Boolean emission fails the cast.
 */
package com.fenbefen.xingxing.ui.activity;

final class MainResultConsumer implements io.reactivex.functions.Consumer {

	private static final MainResultConsumer instance = new MainResultConsumer();

	private MainResultConsumer() {
	}

	public static io.reactivex.functions.Consumer getInstance() {
		return instance;
	}

	@Override
	public void accept(Object obj) throws Exception {
		MainActivity.onPermissionResult((Boolean) obj);
	}
}
