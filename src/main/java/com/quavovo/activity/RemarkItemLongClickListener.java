package com.quavovo.activity;

import android.view.View;
import android.widget.AdapterView;

class RemarkItemLongClickListener implements AdapterView.OnItemLongClickListener{
	final RemarkMoreActivity activity;
	RemarkItemLongClickListener(RemarkMoreActivity act){
		activity=act;
	}
	
	/**
	 * Only the first long press starts the action mode; later ones reuse it.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		if(activity.actionPanel == null)
			activity.actionPanel = activity.startSupportActionMode(activity.actionModeCallback);
		activity.remarkAdapter.setSelectMode(true);
		activity.remarkAdapter.toggleItem(arg2);
		activity.updateActionMode();
		// True consumes the long press, so no item click follows it.
		return true;
	}
}
