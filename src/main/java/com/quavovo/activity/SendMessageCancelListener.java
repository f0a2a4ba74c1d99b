/*
 * Closes the send-message screen when the dialog this listener is set on is cancelled.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class SendMessageCancelListener implements DialogInterface.OnCancelListener {
	final SendMessageActivity activity;

	SendMessageCancelListener( SendMessageActivity activity){
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
