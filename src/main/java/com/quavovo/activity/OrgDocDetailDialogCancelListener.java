/*
 * Dismisses the detail screen's current dialog field on cancel; the DialogInterface argument is
 * not used.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class OrgDocDetailDialogCancelListener implements DialogInterface.OnCancelListener {
	final OrgDocDetailActivity activity;
	
	OrgDocDetailDialogCancelListener(OrgDocDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.dialog.dismiss();
	}

}
