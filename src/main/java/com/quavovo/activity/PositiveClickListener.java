package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * Cancel on the no-card notice (dialog 146): closes the notice and scans again.
 */
class PositiveClickListener implements DialogInterface.OnClickListener {
	final QRScanActivity activity;

	PositiveClickListener(QRScanActivity activity) {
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
