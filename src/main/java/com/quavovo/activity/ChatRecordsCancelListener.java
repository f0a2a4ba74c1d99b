/*
 * Dialog button listener that closes the activity's deleteDialog and leaves the records untouched,
 * whichever button fired.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class ChatRecordsCancelListener implements DialogInterface.OnClickListener {
	
	final ChatRecordsActivity activity;
	
	ChatRecordsCancelListener(final ChatRecordsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.deleteDialog.dismiss();
	}
}
