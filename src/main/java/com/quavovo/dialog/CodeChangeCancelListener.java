/*
 * Cancel handler for CodeChangeDialog: it closes the AlertDialog, then calls the dialog's cancel
 * callback with the content view, skipping a null callback.
 */
package com.quavovo.dialog;

import android.content.DialogInterface;

class CodeChangeCancelListener implements DialogInterface.OnClickListener{
	
	final CodeChangeDialog dialog;

	CodeChangeCancelListener(CodeChangeDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface d, int which) {
		dialog.alertDialog.dismiss();
		if(dialog.cancelListener != null){
			dialog.cancelListener.onClick(dialog.contentView);
		}
	}

}
