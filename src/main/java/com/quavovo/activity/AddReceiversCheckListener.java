/*
 * Enables the activity's OK button when at least one receiver is checked and disables it when none
 * are, but only once the activity has a source card.
 */
package com.quavovo.activity;

import com.quavovo.view.ActionListener;

class AddReceiversCheckListener implements ActionListener {

	final AddReceiversActivity activity;
	
	AddReceiversCheckListener(AddReceiversActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAction() {
		// Without a source card, the button keeps whatever state it already had.
		if(activity.hasSourceCard)
			if (activity.receiverView.getCheckedList().size() > 0) {
				activity.okButton.setEnabled(true);
			} else {
				activity.okButton.setEnabled(false);
			}
	}
}
