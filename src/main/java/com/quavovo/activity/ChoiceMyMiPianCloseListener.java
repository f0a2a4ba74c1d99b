/*
 * Dialog button that dismisses replaceDialog without sending the card, whichever button was
 * pressed.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class ChoiceMyMiPianCloseListener implements DialogInterface.OnClickListener {

	final ChoiceMyMiPianActivity activity;
	
	ChoiceMyMiPianCloseListener(final ChoiceMyMiPianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.replaceDialog.dismiss();
	}
}
