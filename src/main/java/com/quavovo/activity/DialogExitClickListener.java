package com.quavovo.activity;

import android.content.DialogInterface;

class DialogExitClickListener implements DialogInterface.OnClickListener {
	final CameraActivity activity;

	DialogExitClickListener(CameraActivity paramCameraActivity) {
		this.activity = paramCameraActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		activity.dialog.dismiss();
		activity.finish();
	}
}
