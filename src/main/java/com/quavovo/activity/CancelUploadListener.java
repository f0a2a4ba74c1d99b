/*
 * Handles the upload progress dialog's cancel button: it cancels the dialog, then posts message
 * code 513 with the owner's userId on the default EventBus.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

import com.quavovo.event.payload.MessageEvent;

import de.greenrobot.event.EventBus;

class CancelUploadListener implements DialogInterface.OnClickListener {
	private final UploadProgressDialog owner;

	CancelUploadListener(UploadProgressDialog outer) {
		owner = outer;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		EventBus.getDefault().post(new MessageEvent(513, "", owner.userId));
	}
}
