/*
 * A tap toggles the item and refreshes the action mode only while remarkAdapter is in select mode;
 * outside select mode a tap does nothing.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.AdapterView;

class RemarkItemClickListener implements AdapterView.OnItemClickListener{
	final RemarkMoreActivity activity;
	RemarkItemClickListener(RemarkMoreActivity act){
		activity=act;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(activity.remarkAdapter.isSelectMode()){
			activity.remarkAdapter.toggleItem(position);
			activity.updateActionMode();
		}
	}
}
