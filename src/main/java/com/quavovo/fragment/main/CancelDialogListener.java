/*
 * Dialog button handler that dismisses the owning ExchangeFragment's currentDialog rather than the
 * dialog instance passed to onClick.
 */
package com.quavovo.fragment.main;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final ExchangeFragment fragment;

	CancelDialogListener(ExchangeFragment owner) {
		super();
		fragment = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.currentDialog.dismiss();
	}
}
