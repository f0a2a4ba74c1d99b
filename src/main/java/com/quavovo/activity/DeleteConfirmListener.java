/*
 * Handles the confirm button of a dialog on WatchMiOtherActivity: it dismisses alertDialog, then
 * dispatches a single-string fetch using the card's job value.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

import com.quavovo.navigation.TaskDispatcher;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final WatchMiOtherActivity activity;

	DeleteConfirmListener(WatchMiOtherActivity outer) {
		activity = outer;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.alertDialog.dismiss();

		TaskDispatcher.runSingleStringFetch(activity,
				activity.cardInfo.getJob());
	}
}
