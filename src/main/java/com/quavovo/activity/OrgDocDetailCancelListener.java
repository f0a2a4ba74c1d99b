/*
 * Cancel listener that dismisses whichever dialog the detail screen currently holds in its dialog
 * field, not the DialogInterface passed in.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class OrgDocDetailCancelListener implements DialogInterface.OnCancelListener {

	final OrgDocDetailActivity activity;
	
	OrgDocDetailCancelListener(OrgDocDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.dialog.dismiss();
	}

}
