/*
 * Handles the soft keyboard's action key for the field's edit box.
 */
package com.quavovo.view.account;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Done hides the keyboard.
 */
class LabelEditorActionListener implements TextView.OnEditorActionListener {
	/**
	 * Kept from construction; no code here reads it.
	 */
	final LabelEditText owner;

	LabelEditorActionListener(LabelEditText owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean handled = false;
		// Only the Done action is consumed and closes the keyboard; any other action returns
		// false, so the framework's default handling (for example moving to the next field) still
		// runs.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			InputMethodManager imm = (InputMethodManager) view.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			handled = true;
		}
		return handled;
	}
}
