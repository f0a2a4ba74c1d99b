/*
 * Dialog button handler that only dismisses the owning ExchangeFragment's currentDialog, whatever
 * button or dialog triggered it.
 */
package com.quavovo.fragment.main;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final ExchangeFragment fragment;

	DismissDialogListener(ExchangeFragment owner) {
		super();
		fragment = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.currentDialog.dismiss();
	}
}
