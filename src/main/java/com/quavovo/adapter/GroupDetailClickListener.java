/*
 * When a row's right-hand detail icon is tapped, opens the node it was built with by passing it to
 * the adapter's openGroup.
 */
package com.quavovo.adapter;

import android.view.View;

import com.quavovo.model.TreeNode;

/**
 * 右侧图标的点击事件（默认显示详情）
 *
 */
class GroupDetailClickListener implements View.OnClickListener{
	final GroupMemberListAdapter adapter;
	private final TreeNode member;
	
	GroupDetailClickListener(GroupMemberListAdapter adapter, TreeNode member){
		this.adapter = adapter;
		this.member = member;
	}

	@Override
	public void onClick(View v) {
		adapter.openGroup(member);
	}

}
