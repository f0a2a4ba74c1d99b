package com.quavovo.activity;

import com.quavovo.view.PwdValidListener;

class SwitchChangeListener implements PwdValidListener {
	final ChangePWActivity activity;

	SwitchChangeListener(ChangePWActivity paramChangePWActivity) {
		this.activity = paramChangePWActivity;
	}

	public void onValidChanged(boolean paramBoolean) {
		this.activity.confirmPwdValid = paramBoolean;
		this.activity.updateSubmitState();
	}
}
