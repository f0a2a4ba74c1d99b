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
	// The range just typed or pasted.
	private int editStart, editEnd;

	HeaderLineLimitWatcher(MakeMiPianFirstView owner) {
		
		this.owner = owner;
		this.lineCount = 0;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		editStart = start;
		editEnd = start + count;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		// A second line break would start a third line: remove it again. Runs only when the text
		// just typed or pasted holds a break; setText leaves the cursor at 0, so a name filled
		// in by setItemList stays as it is.
		if (owner.orgNameEdit.getSelectionStart() > 0
				&& s.toString().substring(editStart, editEnd).contains("\n")) {
			lineCount = 0;
			for (int i = 0; i < s.length(); i++) {
				if (String.valueOf(s.charAt(i)).equals("\n")) {
					lineCount++;
				}
			}
			// e.g. "a\nb\n" holds two breaks, so the break just typed is removed.
			if (lineCount >= 2) {
				CustomToast.makeCustomTextResource(owner.context, R.string.line_max, Toast.LENGTH_SHORT).show();
				// The breaks just put in are removed, last first, until one is left.
				ContentTextWatcher.removeAddedBreaks(s, editStart, editEnd, lineCount);
				// The length is taken before setText, which moves the cursor back to the start.
				int selection = s.length();
				owner.orgNameEdit.setText(s);
				owner.orgNameEdit.setSelection(selection);
				owner.orgNameEdit.requestFocus();
			}
		}
	}
}
