/*
 * Dialog button handler that dismisses CameraActivity's dialog and then finishes the activity.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class DialogExitClickListener implements DialogInterface.OnClickListener {
	final CameraActivity activity;

	DialogExitClickListener(CameraActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
		activity.finish();
	}
}
