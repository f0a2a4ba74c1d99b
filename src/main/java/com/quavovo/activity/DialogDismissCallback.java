package com.quavovo.activity;

import android.content.DialogInterface;

class DialogDismissCallback implements DialogInterface.OnDismissListener {
	final CameraActivity activity;

	DialogDismissCallback(CameraActivity paramCameraActivity) {
		this.activity = paramCameraActivity;
	}

	public void onDismiss(DialogInterface paramDialogInterface) {
		activity.stopDecodeHandler();
		activity.openCamera(activity.surfaceHolder);
	}
}
