/*
 * Dismisses the activity's alert dialog on any button press, exactly as the cancel listener does.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class GroupCardCloseListener implements DialogInterface.OnClickListener {

	final GroupCardXMLActivity activity;
	
	GroupCardCloseListener(GroupCardXMLActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.alertDialog.dismiss();
	}
}
