/*
 * Shows ClearableEditText's clear button whenever the text is non-empty and hides it when empty;
 * the other two callbacks do nothing.
 */
package com.quavovo.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ClearTextWatcher implements TextWatcher {

	private final ClearableEditText editText;

	ClearTextWatcher(ClearableEditText clearableEditText) {
		editText = clearableEditText;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every edit, including a setText from code, so the button can appear while the
		// field lacks focus.
		if (TextUtils.isEmpty(s)) {
			editText.setClearButtonVisible(false);
		} else {
			editText.setClearButtonVisible(true);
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
