/*
 * Tracks whether the new-password field is non-empty and asks ChangePWActivity to refresh its
 * submit state on each change.
 */
package com.quavovo.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher{
	final ChangePWActivity activity;

	PasswordTextWatcher(ChangePWActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
		// Any non-empty text counts as valid here; the password view's own check runs again at
		// submit time.
		if (s.length() > 0)
			this.activity.newPwdValid = true;
		else
			this.activity.newPwdValid = false;
		this.activity.updateSubmitState();
	}
}
