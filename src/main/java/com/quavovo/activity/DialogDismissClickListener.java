/*
 * Dialog button handler that only dismisses CameraActivity's current dialog.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
	final CameraActivity activity;

	DialogDismissClickListener(CameraActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
	}
}
