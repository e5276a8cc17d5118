package com.fenbefen.xingxing.ui.activity;

/**
 * Holds no state, so one shared instance serves all calls; the Boolean result goes to a static
 * MainActivity method.
 */
final class MainResultConsumer implements io.reactivex.c.d {

	private static final MainResultConsumer instance = new MainResultConsumer();

	private MainResultConsumer() {
	}

	public static io.reactivex.c.d getInstance() {
		return instance;
	}

	@Override
	public void a(Object obj) throws Exception {
		MainActivity.onPermissionResult((Boolean) obj);
	}
}
