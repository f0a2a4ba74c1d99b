/*
 * Negative-button handler for the delete dialog: it only cancels the dialog and leaves the grid's
 * items untouched.
 */
package com.quavovo.adapter;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final DeleteClickListener parent;

	CancelDeleteListener(DeleteClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
