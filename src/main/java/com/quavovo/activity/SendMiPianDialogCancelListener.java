package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * 发送结果弹框 cancellistener
 *
 */
class SendMiPianDialogCancelListener implements android.content.DialogInterface.OnClickListener {

	final SendMiPianActivity activity;

	SendMiPianDialogCancelListener(SendMiPianActivity paramSendMiPianActivity)
	{
		this.activity = paramSendMiPianActivity;
	}

	/**
	 * Same as the OK listener: dismisses resultDialog and nothing else.
	 */
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		this.activity.resultDialog.dismiss();
	}

}
