/*
 * Dismisses the activity's optionsDialog field, not the dialog argument, so that field must hold a
 * dialog when any button is pressed.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * Only closes the options dialog.
 */
class DeleteCardCancelListener implements DialogInterface.OnClickListener {
	final MipianInfoOtherActivity activity;
	
	DeleteCardCancelListener(MipianInfoOtherActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.optionsDialog.dismiss();
	}
}
