/*
 * Dialog button listener that only dismisses the activity's confirmDialog, whichever button was
 * pressed, and starts nothing further.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class AddReceiversDismissListener implements DialogInterface.OnClickListener {
	
	final AddReceiversActivity activity;
	
	AddReceiversDismissListener(final AddReceiversActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.confirmDialog.dismiss();
	}
}
