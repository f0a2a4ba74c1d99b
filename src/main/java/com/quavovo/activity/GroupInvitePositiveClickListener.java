package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * Cancel on the group invitation result (dialog 2005): closes the result and scans again.
 */
class GroupInvitePositiveClickListener implements DialogInterface.OnClickListener {
	final QRScanActivity activity;

	GroupInvitePositiveClickListener(QRScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The decoder stops after a result; it looks for the next code once the dialog is gone.
		if (activity.captureHandler != null) {
			activity.captureHandler.restartPreviewAndDecode();
		}
	}
}
