/*
 * Confirm button of the delete dialog: dismisses the activity's dialog, then deletes the remarks
 * selected in the activity.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class RemarkDeleteClickListener implements DialogInterface.OnClickListener{
	final RemarkMoreActivity activity;
	RemarkDeleteClickListener(RemarkMoreActivity act){
		activity=act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
		activity.deleteSelectedRemarks();
	}
}
