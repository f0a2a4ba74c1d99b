/*
 * Keeps the activity's rootView clickable only while the watched text is non-empty, checking on
 * every text change and doing nothing while rootView is still null.
 */
package com.quavovo.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ButtonClickableWatcher implements TextWatcher {
	final VerifyMobileActivity activity;

	ButtonClickableWatcher(VerifyMobileActivity outer) {
		activity = outer;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (activity.rootView != null) {
			if (s.length() > 0) {
				activity.rootView.setClickable(true);
			} else {
				activity.rootView.setClickable(false);
			}
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void afterTextChanged(Editable s) {
	}
}
