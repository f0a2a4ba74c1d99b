/*
 * Handles all four buttons in a group row's bar and acts on the node at the adapter's
 * selectedGroup. The Integer tag that getGroupView sets on each button picks the action: open the
 * card, ask the Activity for dialog 518, or send a status request with the group id, the node
 * label and the new status.
 */
package com.quavovo.adapter;

import android.app.Activity;
import android.view.View;

import com.quavovo.activity.BaseActivity;
import com.quavovo.model.TreeNode;
import com.quavovo.navigation.TaskDispatcher;

/**
 * 水平按钮监听
 *
 */
class GroupButtonClickListener implements View.OnClickListener{
	final GroupMemberListAdapter adapter;
	
	GroupButtonClickListener(GroupMemberListAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		TreeNode member = (TreeNode) adapter.getGroup(adapter.selectedGroup);
		Object tag = v.getTag();
		switch((Integer) tag){
		case 146://名片
			adapter.openGroup(member);
			break;
		case 518://删除
			((Activity) adapter.context).showDialog(518);
			break;
		case 168://屏蔽
			// selected 0 becomes 1 and 1 becomes 0. At 2 nothing is sent, and getGroupView
			// disables this button in that state.
			if(member.selected == 0){
				TaskDispatcher.runStringPairIntRequest((BaseActivity) adapter.context, adapter.groupId, member.label, 1);
			}else if(member.selected == 1){
				TaskDispatcher.runStringPairIntRequest((BaseActivity) adapter.context, adapter.groupId, member.label, 0);
			}
			break;
		case 169://隔离
			// This one toggles between 2 and 0, so from 0 or 1 it goes straight to 2.
			if(member.selected == 2){
				TaskDispatcher.runStringPairIntRequest((BaseActivity) adapter.context, adapter.groupId, member.label, 0);
			}else{
				TaskDispatcher.runStringPairIntRequest((BaseActivity) adapter.context, adapter.groupId, member.label, 2);
			}
			break;
		}
	}

}
