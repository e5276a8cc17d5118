package com.fenbefen.xingxing.ui.activity;

/**
 * Carries the index and dialog given at creation into the later result, which must be a Boolean or
 * the cast throws.
 */
final class InformationConfirmConsumer implements io.reactivex.c.d {

	private final InformationActivity$3 activity;
	private final int index;
	private final com.flyco.dialog.d.a_2 dialog;

	private InformationConfirmConsumer(InformationActivity$3 activity, int i, com.flyco.dialog.d.a_2 dialog) {
		this.activity = activity;
		this.index = i;
		this.dialog = dialog;
	}

	public static io.reactivex.c.d create(InformationActivity$3 activity, int i, com.flyco.dialog.d.a_2 dialog) {
		return new InformationConfirmConsumer(activity, i, dialog);
	}

	@Override
	public void a(Object obj) throws Exception {
		activity.onPermissionResult(this.index, dialog, (Boolean) obj);
	}
}
