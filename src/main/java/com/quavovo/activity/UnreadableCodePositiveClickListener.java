package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * Cancel on the unreadable-code notice (dialog 312): closes the scanner.
 */
class UnreadableCodePositiveClickListener implements DialogInterface.OnClickListener {
	final QRScanActivity activity;

	UnreadableCodePositiveClickListener(QRScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
