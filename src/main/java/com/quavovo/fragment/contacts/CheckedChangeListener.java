/*
 * Reacts to the select-all checkbox (tag 334): it checks or unchecks every adapter row, then
 * refreshes the action mode title and count. Changes from views with other tags are ignored.
 */
package com.quavovo.fragment.contacts;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final ContactListFragment fragment;
	
	CheckedChangeListener(ContactListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int action = (Integer) buttonView.getTag();
		switch (action) {
		case 334: {
			fragment.adapter.setAllChecked(isChecked);
			fragment.updateActionTitle();
			break;
		}
		default:
			break;
		}
	}
}
