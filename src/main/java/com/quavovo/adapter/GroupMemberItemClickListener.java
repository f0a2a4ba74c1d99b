package com.quavovo.adapter;

import android.view.View;

import com.quavovo.model.TreeNode;

/**
 * 组项目的点击监听
 *
 */
class GroupMemberItemClickListener implements View.OnClickListener{
	
	final GroupMemberListAdapter adapter;
	private final TreeNode member;
	private final int position;
	
	GroupMemberItemClickListener(GroupMemberListAdapter adapter, TreeNode member, int position){
		this.adapter = adapter;
		this.member = member;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Outside select mode this opens the node. In select mode it selects this group row, opens
		// its button bar (a second tap on the open row closes it), notifies expandListener and then
		// refreshes.
		if(!adapter.selectMode){
			adapter.openGroup(member);
		}else if(adapter.selectMode){
			adapter.expandable = !(adapter.expandable && adapter.selectedGroup == position && adapter.selectedChild == -1);
			adapter.selectedGroup = position;
			adapter.selectedChild = -1;
			if(adapter.expandListener != null)
				adapter.expandListener.onExpand();
			adapter.notifyDataSetChanged();
		}
		
		
	}

}
