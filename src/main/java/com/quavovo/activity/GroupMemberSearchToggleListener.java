/*
 * On the adapter's collapse signal, toggles the search list's expansion of the adapter's current
 * group. If that group is not loaded, it also removes the member named by the group's label.
 */
package com.quavovo.activity;

import com.quavovo.adapter.OnCollapseListener;
import com.quavovo.model.TreeNode;

class GroupMemberSearchToggleListener implements OnCollapseListener {

	final GroupMemberSearchActivity activity;
	
	GroupMemberSearchToggleListener(GroupMemberSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCollapse() {
		// selectedPosition is refreshed first so the fetch, the toggle and the load check all use
		// the same position.
		activity.selectedPosition = activity.adapter
				.getCurrentGroup();
		TreeNode group = (TreeNode) activity.adapter
				.getGroup(activity.selectedPosition);
		if (activity.listView
				.isGroupExpanded(activity.selectedPosition)) {
			activity.listView.collapseGroup(activity.selectedPosition);
		} else {
			activity.listView.expandGroup(activity.selectedPosition);
		}
		if (!activity.adapter.isGroupLoaded(activity.selectedPosition)) {
			activity.removeMember(group.label);
		}
	}

}
