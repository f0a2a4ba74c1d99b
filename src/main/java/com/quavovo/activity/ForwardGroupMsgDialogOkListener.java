/*
 * Dismisses SendMessageActivity's dialog on OK, then finishes the activity via finishWithResult
 * with its resultFlag, code 258 and the string forwardGroupMsgBack.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class ForwardGroupMsgDialogOkListener implements android.content.DialogInterface.OnClickListener {

	final SendMessageActivity activity;

	ForwardGroupMsgDialogOkListener(SendMessageActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		this.activity.dialog.dismiss();
		this.activity.finishWithResult(this.activity.resultFlag, 258, "forwardGroupMsgBack");
	}

}
