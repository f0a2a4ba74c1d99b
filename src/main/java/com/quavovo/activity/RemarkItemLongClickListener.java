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
		if(activity.actionMode == null)
			activity.actionMode = activity.startSupportActionMode(activity.actionModeCallback);
		activity.selectAdapter.setSelectMode(true);
		activity.selectAdapter.toggleItem(arg2);
		activity.refreshTitle();
		// True consumes the long press, so no item click follows it.
		return true;
	}
}
