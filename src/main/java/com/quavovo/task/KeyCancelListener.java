/*
 * Key listener for the progress dialog: Back closes the dialog and cancels the handler's task, and
 * other keys pass through.
 */
package com.quavovo.task;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 按下返回键关闭对话框
 * 
 */
class KeyCancelListener implements DialogInterface.OnKeyListener {

	final ProgressTaskHandler activity;

	KeyCancelListener(ProgressTaskHandler activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.cancel();

			activity.cancel();

			// Returning true marks Back as consumed, so the dialog's own Back handling does not
			// also run.
			result = true;
		}
		return result;
	}
}
