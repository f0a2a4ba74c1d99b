/*
 * Passes each checkbox change on to the adapter's changeListener, if one is set; the adapter's
 * checked flags are left untouched.
 */
package com.quavovo.adapter;

import android.widget.CompoundButton;

class SearchCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ReceiverSearchResultAdapter adapter;
	SearchCheckListener(ReceiverSearchResultAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (adapter.changeListener != null) {
			adapter.changeListener.onStateChanged(isChecked);
		}
	}
}
