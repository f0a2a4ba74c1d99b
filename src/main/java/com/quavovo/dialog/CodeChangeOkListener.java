/*
 * OK handler for CodeChangeDialog: it closes the AlertDialog, then, if an OK callback was set,
 * calls it with the dialog's content view.
 */
package com.quavovo.dialog;

import android.content.DialogInterface;

class CodeChangeOkListener implements DialogInterface.OnClickListener{
	
	final CodeChangeDialog dialog;

	CodeChangeOkListener(CodeChangeDialog dialog){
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
