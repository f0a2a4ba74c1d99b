/*
 * OK handler for ConfirmDialog: it closes the AlertDialog first, then runs the caller's OK
 * callback, if one was set, with the dialog's content view.
 */
package com.quavovo.dialog;

import android.content.DialogInterface;

class ConfirmOkListener implements DialogInterface.OnClickListener{
	
	final ConfirmDialog dialog;

	ConfirmOkListener(ConfirmDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface d, int which) {
		this.dialog.alertDialog.dismiss();
		if(this.dialog.okListener != null){
			this.dialog.okListener.onClick(this.dialog.contentView);
		}
	}

}
