/*
 * Handles taps on group rows of the member tree and stores the tapped position in selectedIndex,
 * which the other member-list listeners also read. Level-1 nodes are toggled here; any other level
 * only becomes the adapter's current group.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.quavovo.model.TreeNode;
import com.quavovo.view.CustomToast;

class GroupMemberListGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final GroupMemberListActivity activity;
	
	GroupMemberListGroupClickListener(GroupMemberListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView list, View view,
			int groupPosition, long id) {
		activity.selectedIndex = groupPosition;
		TreeNode group = (TreeNode) activity.memberAdapter
				.getGroup(groupPosition);
		// Returning true from every branch stops the list from expanding or collapsing on its own,
		// so only this code changes expansion.
		if (group.level == 1) {
			// Here expanded is a count. When it is zero there is nothing to show, so a toast
			// appears and nothing toggles.
			if (group.expanded == 0) {
				CustomToast.makeCustomTextResource(
						activity.mContext,
						R.string.rcv_contacts_empty,
						0).show();
				return true;
			} else {
				if (activity.memberListView
						.isGroupExpanded(activity.selectedIndex)) {
					// Collapsing resets the current group to -1, so no group stays marked current.
					activity.memberAdapter.setCurrentGroup(-1);
					activity.memberListView
							.collapseGroup(activity.selectedIndex);
				} else {
					activity.memberListView
							.expandGroup(activity.selectedIndex);
					activity.memberListView
							.setSelectedGroup(activity.selectedIndex);
				}
				// If the group has not been loaded, the member named by its label is removed and
				// the current group is cleared as well.
				if (!activity.memberAdapter
						.isGroupLoaded(activity.selectedIndex)) {
					activity.removeMember(group.label);
					activity.memberAdapter.setCurrentGroup(-1);
				}
			}
		} else {
			activity.memberAdapter
					.setCurrentGroup(activity.selectedIndex);
		}
		return true;
	}

}
