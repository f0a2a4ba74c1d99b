/*
 * Passes taps tagged 310 to the activity's saveIntro and ignores every other tag.
 */
package com.quavovo.activity;

import android.view.View;

class GroupIntroClickListener implements View.OnClickListener {

	final GroupIntroActivity activity;
	
	GroupIntroClickListener(GroupIntroActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch ((Integer)view.getTag()) {
		case 310:
			activity.saveIntro();
			break;
		default:
			break;
		}
	}

}
