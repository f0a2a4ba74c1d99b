/*
 * Copies each check change of a logout row into its adapter's shared checked field, which is read
 * later through LogoutAdapter.isChecked.
 */
package com.quavovo.adapter;

import android.widget.CompoundButton;

class LogoutCheckedListener implements CompoundButton.OnCheckedChangeListener {
	LogoutCheckedListener(LogoutAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.checked = isChecked;
	}

	final LogoutAdapter adapter;
}
