package com.quavovo.activity;

import android.content.DialogInterface;

class SendMobileCancelListener implements DialogInterface.OnCancelListener {
	final SendMobilePollTask task;

	SendMobileCancelListener(SendMobilePollTask paramSendMobilePollTask)
	{
		this.task = paramSendMobilePollTask;
	}

	/**
	 * Cancelling the progress dialog sets polling, which keeps later runs from showing it again.
	 */
	public void onCancel(DialogInterface paramDialogInterface)
	{
		this.task.activity.polling = true;
	}
}
