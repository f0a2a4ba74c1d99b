/*
 * Dismisses the list fragment's shared dialog; showConfirmDialog attaches it to the back button of
 * the delete confirmation.
 */
package com.quavovo.fragment;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final RemarkListFragment owner;

	DialogCancelListener(RemarkListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.dialog.dismiss();
	}// 取消

}
