/*
 * After the adapter's data changes, attaches the message fragment's empty view to its list once
 * the adapter holds no items.
 */
package com.quavovo.fragment.main;

import com.quavovo.adapter.OnDataChangedListener;

class EmptyViewUpdater implements OnDataChangedListener {
	final MessageFragment window;
	EmptyViewUpdater(MessageFragment window) {
		this.window = window;
	}
	
	@Override
	public void onDataChanged() {
		if(window.adapter.getCount() <= 0) {
			window.listView.setEmptyView(window.emptyView);
		}
	}
}
