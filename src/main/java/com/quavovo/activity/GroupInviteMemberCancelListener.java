/*
 * Dismisses the invite screen's dialog on any button press, without checking which button it was.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class GroupInviteMemberCancelListener implements DialogInterface.OnClickListener {

	final GroupInviteMemberActivity activity;
	
	GroupInviteMemberCancelListener(GroupInviteMemberActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
	}

}
