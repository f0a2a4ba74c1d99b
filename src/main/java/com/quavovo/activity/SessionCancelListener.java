/*
 * Only dismisses SessionActivity's notExistDialog. SessionSendConfirmListener dismisses the same
 * dialog but also sends a request.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class SessionCancelListener implements DialogInterface.OnClickListener
{

	final SessionActivity activity;

	SessionCancelListener(SessionActivity sessionActivity)
	{
		this.activity = sessionActivity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		this.activity.notExistDialog.dismiss();
	}

}
