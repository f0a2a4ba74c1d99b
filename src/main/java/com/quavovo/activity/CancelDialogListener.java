/*
 * Dialog button handler that only dismisses the MipianEditActivity's shared dialog field and
 * ignores which button was pressed.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final MipianEditActivity activity;
	
	CancelDialogListener(MipianEditActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
	}
}
