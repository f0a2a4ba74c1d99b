/*
 * Receiver for the load-image-begin broadcast; it asks the chat adapter to open the attachment at
 * the path in LOAD_IMAGE_PATH.
 */
package com.quavovo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RecordLoadReceiver extends BroadcastReceiver {
	final AbstractChatActivity activity;

	RecordLoadReceiver(AbstractChatActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String imagePath = intent.getStringExtra("LOAD_IMAGE_PATH");
		// Ignored when the action differs or the adapter is not yet set.
		if ((action.equals("BROADCAST_LOAD_IMAGE_BEGIN"))
				&& (this.activity.messageHelper != null))
			this.activity.messageHelper.openAttachment(imagePath);
	}
}
