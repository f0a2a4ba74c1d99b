/*
 * The same logic for the confirmation field, so these listeners enable the button only when both
 * flags are true.
 */
package com.quavovo.activity;

import com.quavovo.view.PwdValidListener;

class ResetPWSecondStateListener implements PwdValidListener{
	final ResetPWActivity activity;
	ResetPWSecondStateListener(ResetPWActivity act){
		activity=act;
	}
	
	@Override
	public void onValidChanged(boolean isValid) {
		activity.isConfirmed = isValid;
		if (activity.isPwdValid)
			activity.submitButton.setEnabled(isValid);
	}
}
