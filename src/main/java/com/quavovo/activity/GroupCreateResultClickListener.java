/*
 * Handles the screen shown after a group is created. Tag 173 closes it, and tag 175 opens the
 * member invitation screen for the new group's id.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

class GroupCreateResultClickListener implements View.OnClickListener {

	final GroupCreateResultActivity activity;
	
	GroupCreateResultClickListener(GroupCreateResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch ((Integer)view.getTag()) {
		case 173:
			activity.finish();
			break;
		case 175:
			Intent intent = new Intent(activity.mContext,
					GroupInviteMemberActivity.class);
			intent.putExtra("groupid", activity.groupId);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}

}
