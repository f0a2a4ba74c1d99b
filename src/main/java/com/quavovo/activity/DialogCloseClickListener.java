/*
 * Dialog button handler that dismisses CameraActivity's current dialog and leaves the activity
 * open.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class DialogCloseClickListener implements DialogInterface.OnClickListener {
	final CameraActivity activity;

	DialogCloseClickListener(CameraActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
	}
}
