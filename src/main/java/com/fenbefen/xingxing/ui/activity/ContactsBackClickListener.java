/*
 * Routes a view click to the contacts activity's onBackClick, passing the clicked view along
 * unchanged; each instance is bound to one activity through create.
 */
package com.fenbefen.xingxing.ui.activity;

import android.view.View;

final class ContactsBackClickListener implements View.OnClickListener {

	private final ContactsActivity activity;

	private ContactsBackClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(ContactsActivity activity) {
		return new ContactsBackClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		activity.onBackClick(view);
	}
}
