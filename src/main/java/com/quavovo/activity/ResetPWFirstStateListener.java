/*
 * Records whether the first password field is valid; once the confirmation is also valid, the
 * submit button follows this state.
 */
package com.quavovo.activity;

import com.quavovo.view.PwdValidListener;

class ResetPWFirstStateListener implements PwdValidListener {
	final ResetPWActivity activity;
	ResetPWFirstStateListener(ResetPWActivity act){
		activity = act;
	}
	
	@Override
	public void onValidChanged(boolean isValid) {
		activity.isPwdValid = isValid;
		if (activity.isConfirmed)
			activity.submitButton.setEnabled(isValid);
	}
}
