package com.quavovo.activity;

import android.content.DialogInterface;

class OrgDocDetailDialogCancelListener implements DialogInterface.OnCancelListener {
	final OrgDocDetailActivity activity;
	
	OrgDocDetailDialogCancelListener(OrgDocDetailActivity a){
		activity = a;
	}

	/**
	 * Cancelling closes the activity's dialog field. Nothing is sent.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.dialog.dismiss();
	}

}
