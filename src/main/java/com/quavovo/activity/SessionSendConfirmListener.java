package com.quavovo.activity;

import android.content.DialogInterface;

import com.quavovo.data.DataHelper;
import com.quavovo.navigation.TaskDispatcher;

class SessionSendConfirmListener implements DialogInterface.OnClickListener {
	private final String targetId;
	final SessionActivity activity;

	SessionSendConfirmListener(SessionActivity sessionActivity, String paramString)
	{
		this.activity = sessionActivity;

		this.targetId = paramString;
	}

	/**
	 * Dismisses notExistDialog, then issues request type 9 for the stored targetId under the
	 * current account key.
	 */
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		this.activity.notExistDialog.dismiss();
		String str = DataHelper.getCurrentAccountKey();
		TaskDispatcher.runContactTypeRequest(this.activity, str, this.targetId, 9);
	}
}
