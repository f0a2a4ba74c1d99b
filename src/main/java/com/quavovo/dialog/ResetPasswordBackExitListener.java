/*
 * Negative button for ResetPasswordBackDialog: it closes the AlertDialog, then finishes the host
 * activity that opened the dialog.
 */
package com.quavovo.dialog;

import android.content.DialogInterface;

class ResetPasswordBackExitListener implements DialogInterface.OnClickListener{
	
	final ResetPasswordBackDialog dialog;
	
	ResetPasswordBackExitListener(ResetPasswordBackDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.alertDialog.dismiss();
		this.dialog.getActivity().finish();
	}

}
