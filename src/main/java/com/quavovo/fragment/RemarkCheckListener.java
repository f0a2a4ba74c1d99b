package com.quavovo.fragment;

import android.widget.CompoundButton;

class RemarkCheckListener implements CompoundButton.OnCheckedChangeListener {

	final RemarkListFragment owner;

	RemarkCheckListener(RemarkListFragment tmp) {
		owner = tmp;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		int id = (Integer) arg0.getTag();
		// Only the select-all box, tagged 334 in RemarkActionModeCallback, drives select-all.
		if (334 == id) {
			owner.remarkAdapter.setAllSelected(arg1);
			owner.refreshActionTitle();
		}
	}

}
