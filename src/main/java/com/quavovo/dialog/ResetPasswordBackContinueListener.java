/*
 * Positive button for ResetPasswordBackDialog: it only closes the AlertDialog, so the host
 * activity keeps running.
 */
package com.quavovo.dialog;

import android.content.DialogInterface;

class ResetPasswordBackContinueListener implements DialogInterface.OnClickListener{
	
	final ResetPasswordBackDialog dialog;
	
	ResetPasswordBackContinueListener(ResetPasswordBackDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.alertDialog.dismiss();
	}
}
