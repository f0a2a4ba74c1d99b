/*
 * On the notExistDialog's confirm button, dismisses it and dispatches a contact request of type 9
 * for targetId under DataHelper's current account key. targetId is fixed at construction, so one
 * listener serves one target.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

import com.quavovo.data.DataHelper;
import com.quavovo.navigation.TaskDispatcher;

class SessionSendConfirmListener implements DialogInterface.OnClickListener {
	private final String targetId;
	final SessionActivity activity;

	SessionSendConfirmListener(SessionActivity sessionActivity, String targetId)
	{
		this.activity = sessionActivity;

		this.targetId = targetId;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		this.activity.notExistDialog.dismiss();
		String accountKey = DataHelper.getCurrentAccountKey();
		TaskDispatcher.runContactTypeRequest(this.activity, accountKey, this.targetId, 9);
	}
}
