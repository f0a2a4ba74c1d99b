/*
 * Dialog button listener that only closes the dialog; it does not cancel the task, so the task
 * keeps running.
 */
package com.quavovo.task;

import android.content.DialogInterface;

/**
 * 后台运行的监听器
 * 
 */
class BackgroundClickListener implements DialogInterface.OnClickListener{
	final ProgressTaskHandler activity;
	BackgroundClickListener(ProgressTaskHandler activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
