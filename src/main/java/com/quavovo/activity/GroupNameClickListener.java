/*
 * Submits the entered group name when a view tagged 310 is tapped; other tags do nothing.
 */
package com.quavovo.activity;

import android.view.View;

class GroupNameClickListener implements View.OnClickListener {

	final GroupNameActivity activity;
	
	GroupNameClickListener(GroupNameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch ((Integer)view.getTag()) {
		case 310:
			activity.submitName();
			break;
			
		}
	}

}
