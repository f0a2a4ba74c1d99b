/*
 * Dialog button handler that hides the soft keyboard for the edit field, then dismisses the
 * owner's edit dialog without changing the card.
 */
package com.quavovo.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quavovo.util.StringUtils;

class CancelEditListener implements DialogInterface.OnClickListener {
    final CardDetailsFragment owner;

	private final EditText input;

	CancelEditListener(CardDetailsFragment owner, EditText input) {
        this.owner = owner;
        
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		StringUtils.hideKeyboard(input);
		owner.dialog.dismiss();
	}

}
