/*
 * Enables nextButton while the code field holds text and disables it once the field is cleared;
 * only onTextChanged does anything.
 */
package com.quavovo.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class AuthCodeTextWatcher implements TextWatcher{
	final AuthCodeActivity activity;
	AuthCodeTextWatcher(AuthCodeActivity act){
		activity=act;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// TextUtils.isEmpty treats null and zero length alike, so deleting the last character
		// disables the button.
		if (TextUtils.isEmpty(s)) {
			activity.nextButton.setEnabled(false);
		} else {
			activity.nextButton.setEnabled(true);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	
	}
}
