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

	NoteLineLimitWatcher(MakeMiPianFirstView o) {
		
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
			// e.g. "x\ny\n" has two breaks, so a toast shows and the last break goes.
			if (lineCount == 2) {
				CustomToast.makeCustomTextResource(owner.context, R.string.line_max, Toast.LENGTH_SHORT).show();
				// Deletes from one character before the cursor to the selection end, which drops
				// the new break.
				s.delete(owner.orgAddrEdit.getSelectionStart() - 1, owner.orgAddrEdit.getSelectionEnd());
				// Saved before setText, which resets the cursor to the start.
				int selection = s.length();
				owner.orgAddrEdit.setText(s);
				owner.orgAddrEdit.setSelection(selection);
				owner.orgAddrEdit.requestFocus();
			}
		}
	}
}
