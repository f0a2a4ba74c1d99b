/*
 * Dismisses the activity's alertDialog field rather than the dialog passed in, so that field must
 * be set when a button fires.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * Closes alertDialog only, whichever button was pressed.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {
	final WatchMiOtherActivity activity;

	DeleteCancelListener(WatchMiOtherActivity outer) {
		activity = outer;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.alertDialog.dismiss();
	}
}
