package com.quavovo.fragment;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final RemarkListFragment owner;

	DialogCancelListener(RemarkListFragment tmp) {
		owner = tmp;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// This only closes the dialog; the checked records and select mode stay as they were.
		owner.dialog.dismiss();
	}// 取消

}
