/*
 * Group-click handler that returns true for every group, so taps never trigger the list's default
 * expand or collapse.
 */
package com.quavovo.fragment.main;

import android.view.View;
import android.widget.ExpandableListView;

class DepartmentGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final DepartmentFragment departmentFragment;

	DepartmentGroupClickListener(final DepartmentFragment fragment) {
		this.departmentFragment = fragment;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
            long id) {
    	return true;
    }
}
