/*
 * Finishes GroupSessionActivity when the dialog it is attached to is cancelled, so backing out of
 * that dialog also leaves the screen.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class GroupSessionCancelListener implements DialogInterface.OnCancelListener {
    final GroupSessionActivity activity;

    GroupSessionCancelListener( GroupSessionActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
