/*
 * Keeps the OK button enabled while the search query has text or any receiver is checked. It
 * disables the button only when the query is empty and nothing is checked; the source card is not
 * consulted.
 */
package com.quavovo.activity;

import com.quavovo.view.SearchListener;

class AddReceiversTextWatcher implements SearchListener {

	final AddReceiversActivity activity;
	
	AddReceiversTextWatcher(AddReceiversActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onQueryChanged(CharSequence s) {
		if(s.length() > 0) {
			activity.okButton.setEnabled(true);
		} else if (activity.receiverView.getCheckedList().size() > 0) {
			activity.okButton.setEnabled(true);
		} else {
			activity.okButton.setEnabled(false);
		}
	}

}
