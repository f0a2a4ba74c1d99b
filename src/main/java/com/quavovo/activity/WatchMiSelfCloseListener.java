/*
 * Dialog button listener that only dismisses the WatchMiSelfActivity's dialog field, whichever
 * button was pressed, just as the cancel listener does.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * OnClickListener implementation for the WatchMiSelfActivity.
 * Dismisses dialog.
 */
class WatchMiSelfCloseListener implements DialogInterface.OnClickListener {
	
	final WatchMiSelfActivity activity;

    WatchMiSelfCloseListener(WatchMiSelfActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.dismiss();
     }
}
