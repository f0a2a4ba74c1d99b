package com.quavovo.activity;

import android.content.DialogInterface;

class MessageCancelListener2 implements DialogInterface.OnCancelListener {
	final SendMessageActivity activity;

	MessageCancelListener2( SendMessageActivity activity){
		this.activity = activity;
	}

	/**
	 * Cancelling the dialog closes the whole message screen.
	 */
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
