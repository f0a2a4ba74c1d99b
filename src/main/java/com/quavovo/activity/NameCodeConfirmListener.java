/*
 * Dismisses NameCodeActivity's dialog, then calls finishWithResult, so the dialog is closed before
 * the activity finishes.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class NameCodeConfirmListener implements DialogInterface.OnClickListener {
	final NameCodeActivity activity;
	
	NameCodeConfirmListener(NameCodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
		activity.finishWithResult();
	}
}
