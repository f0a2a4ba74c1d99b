/*
 * Toggles a group cell when its layout is clicked. It finds the checkbox inside the clicked view
 * and flips it, then removes or adds the CardInfo stored in that checkbox's tag in the adapter's
 * selectedGroups.
 */
package com.quavovo.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.quavovo.activity.R;
import com.quavovo.model.CardInfo;

class GroupItemClickListener implements View.OnClickListener {
	final GroupGridAdapter adapter;

	GroupItemClickListener(GroupGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		CheckBox cb = (CheckBox)v.findViewById(R.id.group_is_selected);
		if(cb.isChecked()){
			cb.setChecked(false);
			adapter.selectedGroups.remove(cb.getTag());
		}else{
			cb.setChecked(true);
			adapter.selectedGroups.add((CardInfo)cb.getTag());
		}
	}
}
