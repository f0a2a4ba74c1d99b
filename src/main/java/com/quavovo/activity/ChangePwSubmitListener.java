package com.quavovo.activity;

import android.view.View;

class ChangePwSubmitListener implements View.OnClickListener {
	final ChangePWActivity activity;

	ChangePwSubmitListener(ChangePWActivity paramChangePWActivity) {
		this.activity = paramChangePWActivity;
	}

	public void onClick(View paramView) {
		if ((this.activity.validateInput()) && (this.activity.newPwdView.isPasswordValid())) {
			this.activity.newPassword = activity.newPwdView.getPwd();
			this.activity.submitNewPassword();
		}
	}
}
