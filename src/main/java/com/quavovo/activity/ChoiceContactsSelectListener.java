/*
 * Forwards each state change from a watched item to updateTabState and ignores the new checked
 * value, so the activity recomputes its tab state itself.
 */
package com.quavovo.activity;

import com.quavovo.view.OnStateChangedListener;

class ChoiceContactsSelectListener implements OnStateChangedListener {
	
	final ChoiceContactsActivity activity;
	
	ChoiceContactsSelectListener(final ChoiceContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged(final boolean isChecked) {
		activity.updateTabState();
	}
}
