/*
 * Handles taps on group rows of the search results tree and stores the tapped position in
 * selectedPosition, which the toggle listener also sets. Level-1 nodes are toggled here; any other
 * level only becomes the adapter's current group.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.quavovo.model.TreeNode;
import com.quavovo.view.CustomToast;

class GroupMemberSearchGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final GroupMemberSearchActivity activity;
	
	GroupMemberSearchGroupClickListener(GroupMemberSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView list, View view,
			int groupPosition, long id) {
		activity.selectedPosition = groupPosition;
		TreeNode group = (TreeNode) activity.adapter
				.getGroup(groupPosition);
		// Returning true from every branch stops the list from expanding or collapsing on its own,
		// so only this code changes expansion.
		if (group.level == 1) {
			int count = group.expanded;
			// A count of zero shows the empty-contacts toast and leaves the group unchanged.
			if (count == 0) {
				CustomToast.makeCustomTextResource(
						activity.mContext,
						R.string.rcv_contacts_empty,
						0).show();
				return true;
			} else {
				if (activity.listView
						.isGroupExpanded(activity.selectedPosition)) {
					// Collapsing resets the current group to -1, so no group stays marked current.
					activity.adapter.setCurrentGroup(-1);
					activity.listView
							.collapseGroup(activity.selectedPosition);
				} else {
					activity.listView
							.expandGroup(activity.selectedPosition);
					activity.listView
							.setSelectedGroup(activity.selectedPosition);
				}
				// If the group has not been loaded, the member named by its label is removed and
				// the current group is cleared as well.
				if (!activity.adapter
						.isGroupLoaded(activity.selectedPosition)) {
					activity.removeMember(group.label);
					activity.adapter.setCurrentGroup(-1);
				}
			}
		} else {
			activity.adapter
					.setCurrentGroup(activity.selectedPosition);
		}
		return true;
	}

}
