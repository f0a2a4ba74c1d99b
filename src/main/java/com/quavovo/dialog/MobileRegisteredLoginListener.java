/*
 * Login button for MobileRegisteredDialog: it closes the AlertDialog, then calls openLogin, which
 * starts login and finishes the host activity.
 */
package com.quavovo.dialog;

import android.content.DialogInterface;

class MobileRegisteredLoginListener implements DialogInterface.OnClickListener{
	
	final MobileRegisteredDialog dialog;
	
	MobileRegisteredLoginListener(MobileRegisteredDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.alertDialog.dismiss();
		this.dialog.openLogin();
	}

}
