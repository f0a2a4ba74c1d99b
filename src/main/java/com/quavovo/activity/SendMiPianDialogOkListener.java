/*
 * Only dismisses SendMiPianActivity's resultDialog when the send-result OK button is pressed; the
 * activity stays open and no other state changes.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * 发送名片结果弹出框listener
 *
 */
class SendMiPianDialogOkListener implements android.content.DialogInterface.OnClickListener {

	final SendMiPianActivity activity;

	SendMiPianDialogOkListener(SendMiPianActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		this.activity.resultDialog.dismiss();
	}

}
