/*
 * Switches MainActivity to the tab whose integer tag was just checked; uncheck events are ignored,
 * so only the newly checked tab drives the switch.
 */
package com.quavovo.activity;

import com.quavovo.view.TabCheckListener;
import com.quavovo.view.TabItem;

class MainTabChangeListener implements TabCheckListener {
    final MainActivity activity;

    MainTabChangeListener( MainActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onCheckedChanged(TabItem item, boolean checked) {
		int index = (Integer) item.getTag();
		if ( checked ) {
			activity.switchToTab( index );
		}
	}
}
