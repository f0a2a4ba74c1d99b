/*
 * On the adapter's collapse signal, toggles the list's expansion of the adapter's current group.
 * If that group is not loaded, it also removes the member named by the group's label.
 */
package com.quavovo.activity;

import com.quavovo.adapter.OnCollapseListener;
import com.quavovo.model.TreeNode;

class GroupMemberListToggleListener implements OnCollapseListener {

	final GroupMemberListActivity activity;
	
	GroupMemberListToggleListener(GroupMemberListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCollapse() {
		// selectedIndex is refreshed first so the fetch, the toggle and the load check all use the
		// same position.
		activity.selectedIndex = activity.memberAdapter
				.getCurrentGroup();
		TreeNode group = (TreeNode) activity.memberAdapter
				.getGroup(activity.selectedIndex);
		if (activity.memberListView
				.isGroupExpanded(activity.selectedIndex)) {
			activity.memberListView.collapseGroup(activity.selectedIndex);
		} else {
			activity.memberListView.expandGroup(activity.selectedIndex);
		}
		if (!activity.memberAdapter.isGroupLoaded(activity.selectedIndex)) {
			activity.removeMember(group.label);
		}
	}

}
