/*
 * Reset button for MobileRegisteredDialog: it closes the AlertDialog, then opens password reset
 * for the stored number, leaving the host activity open.
 */
package com.quavovo.dialog;

import android.content.DialogInterface;

class MobileRegisteredResetListener implements DialogInterface.OnClickListener{

	final MobileRegisteredDialog dialog;
	
	MobileRegisteredResetListener(MobileRegisteredDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.alertDialog.dismiss();
		this.dialog.openResetPassword();
	}

}
