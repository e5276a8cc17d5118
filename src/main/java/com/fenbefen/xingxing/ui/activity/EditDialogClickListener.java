package com.fenbefen.xingxing.ui.activity;

import android.content.DialogInterface;

/**
 * Holds no state, so one shared instance serves every dialog; a click only closes the dialog.
 */
final class EditDialogClickListener implements DialogInterface.OnClickListener {

	private static final EditDialogClickListener instance = new EditDialogClickListener();

	private EditDialogClickListener() {
	}

	public static DialogInterface.OnClickListener getInstance() {
		return instance;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
