/*
 * Closes the button bar: it selects its group row, clears the child selection, marks the adapter
 * collapsed and tells collapseListener. It does not refresh, so the bar hides on the next bind.
 */
package com.quavovo.adapter;

import android.view.View;

/**
 * 箭头的点击监听（展开/收起按钮）
 *
 */
class GroupArrowClickListener implements View.OnClickListener{
	final GroupMemberListAdapter adapter;
	private final int position;
	
	GroupArrowClickListener(GroupMemberListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedGroup = position;
		adapter.selectedChild = -1;
		adapter.expandable = false;
		if(adapter.collapseListener != null)
			adapter.collapseListener.onCollapse();
	}

}
