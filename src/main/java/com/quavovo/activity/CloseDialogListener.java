/*
 * Dialog button handler that only dismisses the MipianEditActivity's shared dialog field,
 * whichever button index was clicked.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
	final MipianEditActivity activity;
	
	CloseDialogListener(MipianEditActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
	}
}
