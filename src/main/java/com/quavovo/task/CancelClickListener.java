/*
 * Dialog button listener that closes the dialog and then cancels the task through the stored
 * ProgressTaskHandler.
 */
package com.quavovo.task;

import android.content.DialogInterface;

/**
 * 取消按钮的监听器
 * 
 */
class CancelClickListener implements DialogInterface.OnClickListener{
	final ProgressTaskHandler activity;
	CancelClickListener(ProgressTaskHandler activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

		activity.cancel();
	}
}
