/*
 * Only dismisses SendMiPianActivity's resultDialog when cancel is pressed; the activity stays open
 * and no other state changes.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * 发送结果弹框 cancellistener
 *
 */
class SendMiPianDialogCancelListener implements android.content.DialogInterface.OnClickListener {

	final SendMiPianActivity activity;

	SendMiPianDialogCancelListener(SendMiPianActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		this.activity.resultDialog.dismiss();
	}

}
