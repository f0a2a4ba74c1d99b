/*
 * Dismisses the invite screen's dialog on any button, the same way the cancel listener for this
 * activity does.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class GroupInviteMemberDismissListener implements DialogInterface.OnClickListener {

	final GroupInviteMemberActivity activity;
	
	GroupInviteMemberDismissListener(GroupInviteMemberActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
	}

}
