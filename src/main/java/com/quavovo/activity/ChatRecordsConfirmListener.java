/*
 * Dialog button listener that deletes the records before closing deleteDialog, so the dialog stays
 * up until deleteRecords returns.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class ChatRecordsConfirmListener implements DialogInterface.OnClickListener {
	
	final ChatRecordsActivity activity;
	
	ChatRecordsConfirmListener(final ChatRecordsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.deleteRecords();
		activity.deleteDialog.dismiss();
	}
}
