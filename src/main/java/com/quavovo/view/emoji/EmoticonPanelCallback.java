/*
 * Relays selection changes in the type strip to the panel: it loads the EmoticonGrid for the
 * selected index and shows it when it is not null.
 */
package com.quavovo.view.emoji;

import com.quavovo.view.IndexCallback;

class EmoticonPanelCallback implements IndexCallback {

	final EmoticonPanel panel;
	
	EmoticonPanelCallback(EmoticonPanel panel){
		this.panel = panel;
	}
	
	@Override
	public void onIndexChanged(int selectedIndex) {
		panel.emoticonData = panel.typeAdapter.getEmoticonPage(selectedIndex);
		if(panel.emoticonData != null){
			panel.emoticonView.setEmoticonData(panel.emoticonData);
		}
	}

}
