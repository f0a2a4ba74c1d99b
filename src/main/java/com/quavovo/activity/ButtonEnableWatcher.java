package com.quavovo.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables submitButton while the field holds any text, and disables it once the field is empty.
 */
class ButtonEnableWatcher implements TextWatcher {
	final VerifyMobileActivity activity;

	ButtonEnableWatcher(VerifyMobileActivity outer) {
		activity = outer;
	}

	/**
	 * Whitespace counts as text here.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			activity.submitButton.setEnabled(true);
		} else {
			activity.submitButton.setEnabled(false);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void afterTextChanged(Editable s) {
	}
}
