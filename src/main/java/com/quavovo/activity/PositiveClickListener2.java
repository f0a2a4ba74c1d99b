package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * Cancel on the unreadable-code notice (dialog 312): closes the scanner.
 */
class PositiveClickListener2 implements DialogInterface.OnClickListener {
	final QRScanActivity activity;

	PositiveClickListener2(QRScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
