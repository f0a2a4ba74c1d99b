/*
 * Enables the OK button while the search text is non-empty or any receiver is checked. Only an
 * empty query with nothing checked disables it.
 */
package com.quavovo.activity;

import com.quavovo.view.SearchListener;

class GroupInviteMemberSearchWatcher implements SearchListener {

	final GroupInviteMemberActivity activity;
	
	GroupInviteMemberSearchWatcher(GroupInviteMemberActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onQueryChanged(CharSequence s) {
		if (s.length() > 0) {
			activity.okButton.setEnabled(true);
		} else if (activity.receiverView.getCheckedList().size() > 0) {
			activity.okButton.setEnabled(true);
		} else {
			activity.okButton.setEnabled(false);
		}
	}

}
