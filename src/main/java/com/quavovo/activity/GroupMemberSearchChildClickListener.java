/*
 * On a child tap in the search results tree, marks that row as the adapter's selection and passes
 * the tapped node to openGroup. Returning true tells the list the click is handled.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.quavovo.model.TreeNode;

class GroupMemberSearchChildClickListener implements ExpandableListView.OnChildClickListener {

	final GroupMemberSearchActivity activity;
	
	GroupMemberSearchChildClickListener(GroupMemberSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView list, View view,
			int groupPosition, int childPosition, long id) {
		activity.adapter.setSelection(groupPosition, childPosition);
		TreeNode treeNode = (TreeNode) activity.adapter
				.getChild(groupPosition, childPosition);
		activity.adapter.openGroup(treeNode);
		return true;
	}

}
