package com.quavovo.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.quavovo.activity.R;

/**
 * Keeps orgNameEdit to two lines by removing a line break that would make a second break.
 */
class HeaderLineLimitWatcher implements TextWatcher {

	MakeMiPianFirstView owner;
	int lineCount;

	HeaderLineLimitWatcher(MakeMiPianFirstView o) {
		
		this.owner = o;
		this.lineCount = 0;
	}
	
	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		// A second line break would start a third line: remove it again
		if (s.length() > 0 && s.toString().substring(s.length() - 1, s.length()).equals("\n")) {
			lineCount = 0;
			for (int i = 0; i < s.length(); i++) {
				if (String.valueOf(s.charAt(i)).equals("\n")) {
					lineCount++;
				}
			}
			// e.g. "a\nb\n" holds two breaks, so the break just typed is removed.
			if (lineCount == 2) {
				CustomToast.makeCustomTextResource(owner.context, R.string.line_max, Toast.LENGTH_SHORT).show();
				// Removes the character before the cursor, the break just typed, plus any selected
				// text.
				s.delete(owner.orgNameEdit.getSelectionStart() - 1, owner.orgNameEdit.getSelectionEnd());
				// The length is taken before setText, which moves the cursor back to the start.
				int selection = s.length();
				owner.orgNameEdit.setText(s);
				owner.orgNameEdit.setSelection(selection);
				owner.orgNameEdit.requestFocus();
			}
		}
	}
}
