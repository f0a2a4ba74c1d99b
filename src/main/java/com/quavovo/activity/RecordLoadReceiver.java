package com.quavovo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RecordLoadReceiver extends BroadcastReceiver {
	final AbstractChatActivity activity;

	RecordLoadReceiver(AbstractChatActivity paramAbstractChatActivity) {
		this.activity = paramAbstractChatActivity;
	}

	public void onReceive(Context paramContext, Intent paramIntent) {
		String str1 = paramIntent.getAction();
		String str2 = paramIntent.getStringExtra("LOAD_IMAGE_PATH");
		if ((str1.equals("BROADCAST_LOAD_IMAGE_BEGIN"))
				&& (this.activity.messageHelper != null))
			this.activity.messageHelper.openAttachment(str2);
	}
}
