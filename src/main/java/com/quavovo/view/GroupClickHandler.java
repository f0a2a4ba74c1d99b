/*
 * On a click, toggles the group's expansion, records it as the owner's selected group, and asks
 * the owner to load children whenever the group has none yet. Returning true stops the list's own
 * expand handling.
 */
package com.quavovo.view;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 组单击事件监听器
 */
class GroupClickHandler implements ExpandableListView.OnGroupClickListener{
	
	final ContactChoiceView owner;
	
	GroupClickHandler(ContactChoiceView view){
		owner = view;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		if(owner.contactList.isGroupExpanded(groupPosition)){
			//折叠当前Group
			owner.contactList.collapseGroup(groupPosition);
		}else{
			//展开当前Group
			owner.contactList.expandGroup(groupPosition);
		}
		//记录已选Group
		owner.selectedGroup = owner.adapter.getGroupItem(groupPosition);
		//获取当前Group的Chirdren
		if(owner.adapter.getChildrenCount(groupPosition) <= 0){
			//当前无子成员
			owner.loadChildren(false);
		}
		return true;
	}
	
}
