/*
 * Switches SupplyDemandFragment tabs from toggle items. The item's Integer tag is the tab
 * position, and only a change to checked selects the tab; unchecking does nothing.
 */
package com.quavovo.fragment.main;

import com.quavovo.view.ToggleCheckListener;
import com.quavovo.view.ToggleItem;

class SupplyDemandToggleListener implements ToggleCheckListener{
	final SupplyDemandFragment supplyDemandFragment;
	SupplyDemandToggleListener(final SupplyDemandFragment fragment){
		this.supplyDemandFragment =fragment;
	}
	@Override
	public void onCheckedChanged(ToggleItem item, boolean isChecked) {
		int position = (Integer) item.getTag();	
		if(isChecked){
			supplyDemandFragment.selectTab(position);
		}
	}

}
