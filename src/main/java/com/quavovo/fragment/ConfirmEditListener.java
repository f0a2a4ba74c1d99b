/*
 * Confirm button handler for editing one card value. It trims the typed text and rejects empty or
 * masked input with a toast. Otherwise it replaces the original value on the owner and saves the
 * card.
 */
package com.quavovo.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.quavovo.activity.R;
import com.quavovo.util.StringUtils;
import com.quavovo.view.CustomToast;

class ConfirmEditListener implements DialogInterface.OnClickListener {
    final CardDetailsFragment owner;

	private final EditText input;
	private final String originalText;

	ConfirmEditListener(CardDetailsFragment owner, EditText input, String originalText) {
        this.owner = owner;
        
		this.input = input;
		this.originalText = originalText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		StringUtils.hideKeyboard(input);
		String text = input.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(owner.context, R.string.content_empty, Toast.LENGTH_SHORT).show();
		} else if (owner.isMasked(text)) {
			CustomToast.makeCustomTextResource(owner.context, R.string.content_star_err, Toast.LENGTH_SHORT).show();
		} else {
			// Unchanged text skips both the replace and the save. The dialog below is dismissed in
			// every case, including rejected input.
			if (!text.equals(originalText)) {
				owner.replaceValue(originalText, text);
				owner.saveCard();
			}
		}
		owner.dialog.dismiss();
	}
}
