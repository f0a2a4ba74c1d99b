/*
 * Dialog button handler that only dismisses WatchMiSelfActivity's dialog, the same field
 * FolderRenameListener closes on a valid rename.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class WatchMiSelfDismissListener implements DialogInterface.OnClickListener {
	final WatchMiSelfActivity activity;

	WatchMiSelfDismissListener(WatchMiSelfActivity outer) {
		activity = outer;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
	}
}
