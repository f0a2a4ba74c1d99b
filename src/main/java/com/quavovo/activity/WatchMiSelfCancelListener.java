/*
 * Dialog button listener that dismisses the WatchMiSelfActivity's dialog field, whichever button
 * was pressed, and does nothing else.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * OnClickListener implementation for the WatchMiSelfActivity.
 * Dismisses dialog.
 */
class WatchMiSelfCancelListener implements DialogInterface.OnClickListener {
	
	final WatchMiSelfActivity activity;

    WatchMiSelfCancelListener(WatchMiSelfActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.dismiss();
    }
}
