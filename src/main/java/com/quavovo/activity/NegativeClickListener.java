package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * OK on the no-card notice (dialog 146): closes the scanner.
 */
class NegativeClickListener implements DialogInterface.OnClickListener {
	final QRScanActivity activity;

	NegativeClickListener(QRScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
