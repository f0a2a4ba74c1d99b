/*
 * Forwards a contact checkbox change to the adapter's callback when one is set. Only the new
 * checked value is passed, and no adapter state changes.
 */
package com.quavovo.adapter;

import android.widget.CompoundButton;

class ContactCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ContactsCheckAdapter adapter;

	ContactCheckListener(ContactsCheckAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (adapter.callback != null) {
			adapter.callback.onStateChanged(isChecked);
		}
	}
}
