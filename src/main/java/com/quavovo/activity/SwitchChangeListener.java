/*
 * Stores the confirm-password validity reported by the password view on ChangePWActivity and
 * refreshes its submit state.
 */
package com.quavovo.activity;

import com.quavovo.view.PwdValidListener;

class SwitchChangeListener implements PwdValidListener {
	final ChangePWActivity activity;

	SwitchChangeListener(ChangePWActivity activity) {
		this.activity = activity;
	}

	public void onValidChanged(boolean valid) {
		this.activity.confirmPwdValid = valid;
		this.activity.updateSubmitState();
	}
}
