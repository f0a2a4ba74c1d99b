/*
 * Dismisses SendMessageActivity's dialog on OK, then finishes the activity via finishWithResult
 * with its resultFlag, code 257 and the string forwardMsgBack.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class ForwardMsgDialogOkListener implements android.content.DialogInterface.OnClickListener {

	final SendMessageActivity activity;

	ForwardMsgDialogOkListener(SendMessageActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		this.activity.dialog.dismiss();
		this.activity.finishWithResult(this.activity.resultFlag, 257, "forwardMsgBack");
	}

}
