/*
 * Watches the mail field. It enables the next button whenever the text is non-empty, and when an
 * insertion begins with a full-width character it rewrites the whole text to half-width and moves
 * the cursor to the end.
 */
package com.quavovo.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.melmerix.util.PhoneValidator;

class BindMailTextWatcher implements TextWatcher {
	int changeStart, changeCount;
	final BindMailActivity activity;

	BindMailTextWatcher(BindMailActivity activity) {
		this.activity = activity;
		changeStart = changeCount = 0;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Saved because afterTextChanged only gets the final text and must know where the
		// insertion began.
		changeStart = start;
		changeCount = count;
		if (s.length() > 0) {
			activity.nextButton.setEnabled(true);
		} else {
			activity.nextButton.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Deletions report count 0 and are skipped. The setText below fires this watcher again,
		// with start 0 and the new length.
		if (changeCount > 0) {
			// Only the first inserted character is tested. Pasting "a" followed by full-width text
			// starts with 'a', so nothing is converted.
			if (s.charAt(changeStart) >= '\uff00') {
				// 全角转半角
				String changed = PhoneValidator.toHalfWidth(String.valueOf(s));
				activity.mailInput.setText(changed);
				activity.mailInput.setSelection(changed.length());
			}
		}
	}

}
