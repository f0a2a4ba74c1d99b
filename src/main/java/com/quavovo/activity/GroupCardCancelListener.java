/*
 * Dialog button handler that dismisses the activity's shared alert dialog, whichever button was
 * pressed.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class GroupCardCancelListener implements DialogInterface.OnClickListener {

	final GroupCardXMLActivity activity;
	
	GroupCardCancelListener(GroupCardXMLActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 关闭提示对话框
		activity.alertDialog.dismiss();
	}
}
