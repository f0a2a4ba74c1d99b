package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * OK on the unreadable-code notice (dialog 312): closes the notice and scans again.
 */
class UnreadableCodeNegativeClickListener implements DialogInterface.OnClickListener {
	final QRScanActivity activity;

	UnreadableCodeNegativeClickListener(QRScanActivity activity) {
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
