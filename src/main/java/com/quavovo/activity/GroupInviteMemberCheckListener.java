/*
 * Enables the OK button whenever at least one receiver is checked and disables it otherwise, with
 * no other condition.
 */
package com.quavovo.activity;

import com.quavovo.view.ActionListener;

class GroupInviteMemberCheckListener implements ActionListener {

	final GroupInviteMemberActivity activity;
	
	GroupInviteMemberCheckListener(GroupInviteMemberActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAction() {
		if (activity.receiverView.getCheckedList().size() > 0) {
			activity.okButton.setEnabled(true);
		} else {
			activity.okButton.setEnabled(false);
		}
	}

}
