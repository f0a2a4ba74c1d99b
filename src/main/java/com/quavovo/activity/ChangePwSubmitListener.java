/*
 * Submit handler for ChangePWActivity: when the form validates and the new-password view reports a
 * valid password, it stores that password on the activity, then submits it.
 */
package com.quavovo.activity;

import android.view.View;

class ChangePwSubmitListener implements View.OnClickListener {
	final ChangePWActivity activity;

	ChangePwSubmitListener(ChangePWActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if ((this.activity.validateInput()) && (this.activity.newPwdView.isPasswordValid())) {
			this.activity.newPassword = activity.newPwdView.getPwd();
			this.activity.submitNewPassword();
		}
	}
}
