package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * The scanner's result dialog closing (back key included): unless the screen is closing, the
 * decoder, stopped by the result, looks for the next code.
 */
class QRScanDismissListener implements DialogInterface.OnDismissListener {
	final QRScanActivity activity;

	QRScanDismissListener(QRScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!activity.isFinishing() && activity.captureHandler != null) {
			activity.captureHandler.restartPreviewAndDecode();
		}
	}
}
