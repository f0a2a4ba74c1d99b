/*
 * Handles group taps itself and returns true, so the list's own expand and collapse handling is
 * skipped; lastGroup holds the open group, or -1 for none.
 */
package com.quavovo.view;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {

	GroupMemberEXListView owner;

	GroupClickListener(GroupMemberEXListView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

		// Only one group is expanded at a time; clicking the open one collapses it
		if (owner.lastGroup == -1) {
			owner.expandGroup(groupPosition);
			owner.setSelectedGroup(groupPosition);
			owner.lastGroup = groupPosition;
		} else if (owner.lastGroup == groupPosition) {
			owner.collapseGroup(owner.lastGroup);
			owner.lastGroup = -1;
		} else {
			owner.collapseGroup(owner.lastGroup);
			owner.expandGroup(groupPosition);
			owner.setSelectedGroup(groupPosition);
			owner.lastGroup = groupPosition;
		}
		return true;
	}
}
