/*
 * Dismisses the member list's delete dialog on any button and takes no further action.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class GroupMemberListDismissListener implements DialogInterface.OnClickListener {

	final GroupMemberListActivity activity;
	
	GroupMemberListDismissListener(GroupMemberListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteDialog.dismiss();
	}

}
