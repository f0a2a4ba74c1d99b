/*
 * Dismisses the owning MipianEditActivity's shared dialog field when any button of that dialog is
 * clicked.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final MipianEditActivity activity;
	
	DismissDialogListener(MipianEditActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
	}
}
