/*
 * Pushes the select-all checkbox state to every item of remarkAdapter and refreshes the action
 * mode.
 */
package com.quavovo.activity;

import android.widget.CompoundButton;

class RemarkCheckAllListener implements CompoundButton.OnCheckedChangeListener{
	final RemarkMoreActivity activity;
	RemarkCheckAllListener(RemarkMoreActivity act){
		activity=act;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The tag must be an Integer; 334 is the one RemarkActionModeCallback sets, and any other
		// value is ignored.
		int id = (Integer)buttonView.getTag();
		switch(id){
		case 334:
			activity.remarkAdapter.setAllSelected(isChecked);
			activity.updateActionMode();
			break;
		}
	}
}
