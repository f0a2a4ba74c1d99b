package com.quavovo.activity;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
	final CameraActivity activity;

	DialogDismissClickListener(CameraActivity paramCameraActivity) {
		this.activity = paramCameraActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		activity.dialog.dismiss();
	}
}
