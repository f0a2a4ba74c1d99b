/*
 * Toggles the clicked child's check state in the owning view's adapter and returns true, marking
 * the click as handled.
 */
package com.quavovo.view;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 子成员单击事件监听器
 */
class ChildClickHandler implements ExpandableListView.OnChildClickListener{
	
	final ContactChoiceView owner;
	
	ChildClickHandler(ContactChoiceView view){
		owner = view;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		owner.adapter.toggleChild(groupPosition, childPosition);
		return true;
	}
	
}
