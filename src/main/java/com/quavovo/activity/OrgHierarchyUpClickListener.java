/*
 * Breadcrumb click: the tag is the crumb index, and unless it is the last crumb (with 3 crumbs,
 * index 2 gives 3 < 3, false), navMode 1 is set and that path entry's departments reload.
 */
package com.quavovo.activity;

import android.view.View;

class OrgHierarchyUpClickListener implements android.view.View.OnClickListener {
	final OrgHierarchyActivity activity;
	
	OrgHierarchyUpClickListener(OrgHierarchyActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		int position = ((Integer)view.getTag()).intValue();
		if(position +1< activity.treeLayout.getChildCount())
		{
			activity.navMode = 1;
			activity.currentDepart = activity.path.get(position);
			activity.loadDeparts(activity.currentDepart.departId);
		}
	}

}
