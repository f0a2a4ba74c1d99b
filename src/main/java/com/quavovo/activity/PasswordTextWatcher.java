package com.quavovo.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher{
	final ChangePWActivity activity;

	PasswordTextWatcher(ChangePWActivity paramChangePWActivity) {
		this.activity = paramChangePWActivity;
	}

	public void afterTextChanged(Editable paramEditable) {
	}

	public void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
		if (paramCharSequence.length() > 0)
			this.activity.newPwdValid = true;
		else
			this.activity.newPwdValid = false;
		this.activity.updateSubmitState();
	}
}
