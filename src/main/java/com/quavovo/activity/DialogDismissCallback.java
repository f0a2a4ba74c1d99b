/*
 * When CameraActivity's dialog goes away, stops the decode handler and then reopens the camera on
 * the stored surface holder.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class DialogDismissCallback implements DialogInterface.OnDismissListener {
	final CameraActivity activity;

	DialogDismissCallback(CameraActivity activity) {
		this.activity = activity;
	}

	public void onDismiss(DialogInterface dialog) {
		activity.stopDecodeHandler();
		activity.openCamera(activity.surfaceHolder);
	}
}
