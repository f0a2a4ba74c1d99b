/*
 * When the adapter signals an expand, copies the adapter's current group into selectedIndex and
 * collapses that group if the list shows it expanded. It then makes that group the list's selected
 * group.
 */
package com.quavovo.activity;

import com.quavovo.adapter.OnExpandListener;

class GroupMemberListSelectListener implements OnExpandListener {

	final GroupMemberListActivity activity;
	
	GroupMemberListSelectListener(GroupMemberListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onExpand() {
		activity.selectedIndex = activity.memberAdapter
				.getCurrentGroup();
		if (activity.memberListView
				.isGroupExpanded(activity.selectedIndex)) {
			activity.memberListView.collapseGroup(activity.selectedIndex);
		}
		activity.memberListView.setSelectedGroup(activity.selectedIndex);
	}

}
