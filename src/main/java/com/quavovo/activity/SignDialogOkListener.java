/*
 * Dismisses through the activity's alertDialog field, ignoring both arguments, so that field must
 * be set before the dialog shows.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * Closes alertDialog only, whichever button was pressed.
 */
class SignDialogOkListener implements DialogInterface.OnClickListener {
	final WatchMiOtherActivity activity;

	SignDialogOkListener(WatchMiOtherActivity outer) {
		activity = outer;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.alertDialog.dismiss();
	}
}
