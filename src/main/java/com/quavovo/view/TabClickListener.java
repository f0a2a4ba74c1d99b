/*
 * Selects a tab of HorizonLinearLayout from the clicked view's Integer tag.
 */
package com.quavovo.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	HorizonLinearLayout owner;
	
	TabClickListener(HorizonLinearLayout owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		
		int index = (Integer)v.getTag();
		// Tapping the selected tab does nothing; otherwise setSelectedChild gets the old index and
		// the new one, and then the callback, if set, is told of the change.
		if(owner.selectedIndex != index) {
			owner.setSelectedChild(owner.selectedIndex, index);
			owner.selectedIndex = index;
			if(owner.callbackListener != null) {
				owner.callbackListener.onIndexChanged(owner.selectedIndex);
			}
		}
	}
}
