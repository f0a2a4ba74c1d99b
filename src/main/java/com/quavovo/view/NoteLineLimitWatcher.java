package com.quavovo.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.quavovo.activity.R;

/**
 * Keeps orgAddrEdit to two lines by removing a line break that would make a second break.
 */
class NoteLineLimitWatcher implements TextWatcher {

	MakeMiPianFirstView owner;
	int lineCount;
	// The range just typed or pasted.
	private int editStart, editEnd;

	NoteLineLimitWatcher(MakeMiPianFirstView owner) {
		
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
		// just typed or pasted holds a break; setText leaves the cursor at 0, so an address filled
		// in by setItemList stays as it is.
		if (owner.orgAddrEdit.getSelectionStart() > 0
				&& s.toString().substring(editStart, editEnd).contains("\n")) {
			lineCount = 0;
			for (int i = 0; i < s.length(); i++) {
				if (String.valueOf(s.charAt(i)).equals("\n")) {
					lineCount++;
				}
			}
			// e.g. "x\ny\n" has two breaks, so a toast shows and the last break goes.
			if (lineCount >= 2) {
				CustomToast.makeCustomTextResource(owner.context, R.string.line_max, Toast.LENGTH_SHORT).show();
				// The breaks just put in are removed, last first, until one is left.
				ContentTextWatcher.removeAddedBreaks(s, editStart, editEnd, lineCount);
				// Saved before setText, which resets the cursor to the start.
				int selection = s.length();
				owner.orgAddrEdit.setText(s);
				owner.orgAddrEdit.setSelection(selection);
				owner.orgAddrEdit.requestFocus();
			}
		}
	}
}
