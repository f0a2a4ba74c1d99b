/*
 * Handles taps in the organization tree. The adapter item becomes currentDepart; type 0 opens that
 * entry's user card, type 1 sets navMode to 0 and loads its children by id, and any other type or
 * a null item does nothing.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quavovo.model.Department;

class OrgHierarchyItemClickListener implements AdapterView.OnItemClickListener {
	final OrgHierarchyActivity activity;
	
	OrgHierarchyItemClickListener(OrgHierarchyActivity activ){
		activity = activ;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		activity.currentDepart = (Department) activity.adapter.getItem(position);
		if(activity.currentDepart != null)
		{
			if (activity.currentDepart.type == 0)
				activity.openUserCard(activity.currentDepart);
			else if (activity.currentDepart.type == 1){
				activity.navMode = 0;
				activity.loadDeparts(activity.currentDepart.id);
			}
		}

	}

}
