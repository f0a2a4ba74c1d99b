/*
 * A long press starts the selection action mode if none is running, switches remarkAdapter into
 * select mode and toggles the pressed item.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.AdapterView;

class RemarkItemLongClickListener implements AdapterView.OnItemLongClickListener{
	final RemarkMoreActivity activity;
	RemarkItemLongClickListener(RemarkMoreActivity act){
		activity=act;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(activity.actionPanel == null)
			activity.actionPanel = activity.startSupportActionMode(activity.actionModeCallback);
		activity.remarkAdapter.setSelectMode(true);
		activity.remarkAdapter.toggleItem(position);
		activity.updateActionMode();
		// Returning true consumes the long press, so no regular item click follows it.
		return true;
	}
}
