/*
 * Dialog button handler that only dismisses the detail screen's current dialog, whichever button
 * index was pressed.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class OrgDocDetailDismissClickListener implements DialogInterface.OnClickListener {
	final OrgDocDetailActivity activity;
	
	OrgDocDetailDismissClickListener(OrgDocDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
	}

}
