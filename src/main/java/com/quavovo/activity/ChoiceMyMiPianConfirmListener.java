/*
 * Dialog button that sends the card first and then dismisses replaceDialog, so the send starts
 * while the dialog is still showing.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class ChoiceMyMiPianConfirmListener implements DialogInterface.OnClickListener {
	
	final ChoiceMyMiPianActivity activity;
	
	ChoiceMyMiPianConfirmListener(final ChoiceMyMiPianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.sendCard();
		activity.replaceDialog.dismiss();
	}
	
}
