/*
 * Exit handler: it dismisses the shared dialog first, then finishes the MipianEditActivity,
 * whichever button was pressed.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final MipianEditActivity activity;
	
	ExitDialogListener(MipianEditActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
		activity.finish();
	}
}
