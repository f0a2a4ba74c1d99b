/*
 * Dialog button handler that dismisses the BindMobileActivity's own dialog field rather than the
 * dialog passed in.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class BindMobileDismissListener implements DialogInterface.OnClickListener {
	final BindMobileActivity activity;

	BindMobileDismissListener(BindMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
	}

}
