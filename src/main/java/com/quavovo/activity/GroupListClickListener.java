/*
 * Opens the new-group screen when a view tagged 336 is tapped; there is no default case, so other
 * tags do nothing.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

class GroupListClickListener implements View.OnClickListener {

	final GroupListActivity activity;
	
	GroupListClickListener(GroupListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch ((Integer)view.getTag()) {
		case 336:
			Intent newGroup = new Intent(activity, GroupNewActivity.class);
			activity.startActivity(newGroup);
			break;
		}
	}

}
