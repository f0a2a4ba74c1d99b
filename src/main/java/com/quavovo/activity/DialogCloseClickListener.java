package com.quavovo.activity;

import android.content.DialogInterface;

class DialogCloseClickListener implements DialogInterface.OnClickListener {
	final CameraActivity activity;

	DialogCloseClickListener(CameraActivity paramCameraActivity) {
		this.activity = paramCameraActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		activity.dialog.dismiss();
	}
}
