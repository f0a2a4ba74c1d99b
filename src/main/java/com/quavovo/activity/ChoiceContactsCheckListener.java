/*
 * Switches choice mode on or off for the list shown in the current tab, then mirrors the new state
 * onto the select-all box.
 */
package com.quavovo.activity;

import android.widget.CompoundButton;

class ChoiceContactsCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final ChoiceContactsActivity activity;
	
	ChoiceContactsCheckListener(final ChoiceContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		// Tabs 0, 1 and 2 map to the log, contacts and fold views. Any other tab index changes no
		// view but still updates selectAllBox.
		switch (activity.currentTab) {
		case 0:
			activity.logView.setChoiceMode(isChecked);
			break;
		case 1:
			activity.contactsView.setChoiceMode(isChecked);
			break;
		case 2:
			activity.foldView.setSelectable(isChecked);
			break;
		default:
			break;
		}
		activity.selectAllBox.setChecked(isChecked);
	}
}
