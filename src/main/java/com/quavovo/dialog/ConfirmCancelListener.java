/*
 * Cancel handler for ConfirmDialog: it closes the AlertDialog, then calls the cancel callback, if
 * set, with contentView, which ConfirmDialog leaves null.
 */
package com.quavovo.dialog;

import android.content.DialogInterface;

class ConfirmCancelListener implements DialogInterface.OnClickListener{
	
	final ConfirmDialog dialog;

	ConfirmCancelListener(ConfirmDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface d, int which) {
		this.dialog.alertDialog.dismiss();
		if(this.dialog.cancelListener != null){
			this.dialog.cancelListener.onClick(this.dialog.contentView);
		}
	}

}
