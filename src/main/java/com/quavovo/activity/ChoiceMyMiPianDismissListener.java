/*
 * Finishes the activity when a dialog is dismissed while initialized is true, then sets the flag
 * back to true, so one cleared flag spares only a single dismissal.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class ChoiceMyMiPianDismissListener implements DialogInterface.OnDismissListener {
	
	final ChoiceMyMiPianActivity activity;

	ChoiceMyMiPianDismissListener(final ChoiceMyMiPianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		if (activity.initialized) {
			activity.finish();
		}
		activity.initialized = true;
	}	
}
