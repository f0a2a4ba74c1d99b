package com.quavovo.activity;

import android.view.View;
import android.widget.AdapterView;

class RemarkItemClickListener implements AdapterView.OnItemClickListener{
	final RemarkMoreActivity activity;
	RemarkItemClickListener(RemarkMoreActivity act){
		activity=act;
	}
	
	/**
	 * Taps do nothing outside select mode; inside it they toggle the tapped row.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if(activity.remarkAdapter.isSelectMode()){
			activity.remarkAdapter.toggleItem(arg2);
			activity.updateActionMode();
		}
	}
}
