/*
 * Captures an index and an ActionSheetDialog so that, when an RxJava stream emits a Boolean, the
 * information activity's onCameraPermission receives all three together; an emission that is not a
 * Boolean makes the cast throw ClassCastException.
 */
package com.fenbefen.xingxing.ui.activity;

final class InformationConfirmConsumer implements io.reactivex.functions.Consumer {

	private final InformationActivity activity;
	private final int index;
	private final com.flyco.dialog.widget.ActionSheetDialog dialog;

	private InformationConfirmConsumer(InformationActivity activity, int i, com.flyco.dialog.widget.ActionSheetDialog dialog) {
		this.activity = activity;
		this.index = i;
		this.dialog = dialog;
	}

	public static io.reactivex.functions.Consumer create(InformationActivity activity, int i, com.flyco.dialog.widget.ActionSheetDialog dialog) {
		return new InformationConfirmConsumer(activity, i, dialog);
	}

	@Override
	public void accept(Object obj) throws Exception {
		activity.onCameraPermission(this.index, dialog, (Boolean) obj);
	}
}
