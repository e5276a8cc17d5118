/*
 * Relays a RadioGroup's checked-change events to the contacts activity's onTabChecked, passing
 * both the group and the checked id unchanged; instances are built only through create.
 */
package com.fenbefen.xingxing.ui.activity;

import android.widget.RadioGroup;

final class ContactsCheckedListener implements RadioGroup.OnCheckedChangeListener {

	private final ContactsActivity activity;

	private ContactsCheckedListener(ContactsActivity activity) {
		this.activity = activity;
	}

	public static RadioGroup.OnCheckedChangeListener create(ContactsActivity activity) {
		return new ContactsCheckedListener(activity);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.onTabChecked(group, checkedId);
	}
}
