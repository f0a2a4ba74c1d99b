/*
 * Handles the select-all checkbox, tagged 334: its checked state is applied to every record in the
 * adapter, and then the action title is refreshed.
 */
package com.quavovo.fragment;

import android.widget.CompoundButton;

class RemarkCheckListener implements CompoundButton.OnCheckedChangeListener {

	final RemarkListFragment owner;

	RemarkCheckListener(RemarkListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = (Integer) buttonView.getTag();
		if (334 == id) {
			owner.remarkAdapter.setAllSelected(isChecked);
			owner.refreshActionTitle();
		}
	}

}
