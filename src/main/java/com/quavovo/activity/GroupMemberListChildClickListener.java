/*
 * On a child tap in the member tree, marks that row as the adapter's selection and then passes the
 * tapped node to the adapter's openGroup. Returning true tells the list the click is handled.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.quavovo.model.TreeNode;

class GroupMemberListChildClickListener implements ExpandableListView.OnChildClickListener {

	final GroupMemberListActivity activity;
	
	GroupMemberListChildClickListener(GroupMemberListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView list, View view,
			int groupPosition, int childPosition, long id) {
		activity.memberAdapter.setSelection(groupPosition, childPosition);
		TreeNode treeNode = (TreeNode) activity.memberAdapter
				.getChild(groupPosition, childPosition);
		activity.memberAdapter.openGroup(treeNode);
		return true;
	}

}
