/*
 * Dialog button for the no-card dialog that dismisses it and then finishes the activity, so
 * leaving the dialog this way also leaves the screen.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class ChoiceMyMiPianCancelListener implements DialogInterface.OnClickListener {
	
	final ChoiceMyMiPianActivity activity;
	
	ChoiceMyMiPianCancelListener(final ChoiceMyMiPianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.noCardDialog.dismiss();
		activity.finish();
	}
}
