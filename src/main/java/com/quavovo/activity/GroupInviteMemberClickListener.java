/*
 * On tag 310, invites members only after the receiver view validates its input and the activity
 * reports a selection.
 */
package com.quavovo.activity;

import android.view.View;

class GroupInviteMemberClickListener implements View.OnClickListener {

	final GroupInviteMemberActivity activity;
	
	GroupInviteMemberClickListener(GroupInviteMemberActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch ((Integer)view.getTag()) {
		case 310:
			if (activity.receiverView.validateInput(false)) {
				if (activity.hasSelectedMembers()) {
					// The checked list is stored on the activity and also passed to inviteMembers.
					activity.selectedMembers = activity.receiverView
							.getCheckedList();
					activity.inviteMembers(activity.selectedMembers);
				}
			}
			break;
		default:
			break;
		}
	}

}
