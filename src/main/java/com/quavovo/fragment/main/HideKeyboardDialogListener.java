/*
 * Dialog button handler for a dialog with a text field. It hides the soft keyboard from that field
 * before dismissing ExchangeFragment's currentDialog, so the keyboard does not stay up once the
 * dialog closes.
 */
package com.quavovo.fragment.main;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quavovo.util.StringUtils;

class HideKeyboardDialogListener implements DialogInterface.OnClickListener {
	final ExchangeFragment fragment;
	private final EditText textInput;

	HideKeyboardDialogListener(ExchangeFragment owner, EditText input) {
		super();
		fragment = owner;
		textInput = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		StringUtils.hideKeyboard(textInput);
		fragment.currentDialog.dismiss();
	}
}
