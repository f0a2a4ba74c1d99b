/*
 * On progress-dialog cancel, sets the activity's polling flag, which keeps SendMobilePollTask from
 * re-showing that dialog while the flag stays set.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class SendMobileCancelListener implements DialogInterface.OnCancelListener {
	final SendMobilePollTask task;

	SendMobileCancelListener(SendMobilePollTask task)
	{
		this.task = task;
	}

	public void onCancel(DialogInterface dialog)
	{
		this.task.activity.polling = true;
	}
}
