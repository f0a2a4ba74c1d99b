/*
 * Dismisses the search screen's dialog on any button press, whichever button it was.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class GroupMemberSearchDismissListener implements DialogInterface.OnClickListener {

	final GroupMemberSearchActivity activity;
	
	GroupMemberSearchDismissListener(GroupMemberSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
	}

}
