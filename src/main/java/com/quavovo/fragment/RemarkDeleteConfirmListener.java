/*
 * Confirm button of the delete dialog: it closes the dialog and then submits the checked records
 * through shareRemarks.
 */
package com.quavovo.fragment;

import android.content.DialogInterface;

class RemarkDeleteConfirmListener implements DialogInterface.OnClickListener {
	final RemarkListFragment owner;

	RemarkDeleteConfirmListener(RemarkListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.dialog.dismiss();
		owner.shareRemarks();
	}

}
