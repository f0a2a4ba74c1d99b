package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * OK on the group invitation result (dialog 2005): closes the scanner.
 */
class GroupInviteNegativeClickListener implements DialogInterface.OnClickListener {
	final QRScanActivity activity;

	GroupInviteNegativeClickListener(QRScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
