/*
 * OK button for SignListDialog: it closes the AlertDialog and does nothing else.
 */
package com.quavovo.dialog;

import android.content.DialogInterface;

class SignListOkListener implements DialogInterface.OnClickListener {

	final SignListDialog dialog;
	
	SignListOkListener(SignListDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.alertDialog.dismiss();
		
	}

}
