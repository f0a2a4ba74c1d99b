/*
 * Dialog button handler that only dismisses VerifyMobileActivity's alertDialog, ignoring the
 * dialog and button arguments.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class VerifyMobileDismissListener implements DialogInterface.OnClickListener {
	final VerifyMobileActivity activity;

	VerifyMobileDismissListener(VerifyMobileActivity outer) {
		activity = outer;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.alertDialog.dismiss();
	}
}
