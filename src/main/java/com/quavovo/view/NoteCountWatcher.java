/*
 * Lowers MakeMiPianFirstView's mobileCount each time afterTextChanged sees empty text, with a
 * floor of 0. From 1, clearing the field gives 0, and a further empty edit keeps 0.
 */
package com.quavovo.view;

import android.text.Editable;
import android.text.TextWatcher;

class NoteCountWatcher implements TextWatcher {

	MakeMiPianFirstView owner;

	NoteCountWatcher(MakeMiPianFirstView owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable source) {

		if (source.length() == 0) {
			owner.mobileCount--;

			if (owner.mobileCount < 0) {
				owner.mobileCount = 0;
			}
		}
	}
	
}
