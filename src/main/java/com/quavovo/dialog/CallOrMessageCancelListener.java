/*
 * Cancel handler for CallOrMessageDialog: it dismisses the fragment, which also closes its
 * AlertDialog.
 */
package com.quavovo.dialog;

import android.content.DialogInterface;

class CallOrMessageCancelListener implements DialogInterface.OnClickListener{
	
	final CallOrMessageDialog dialog;
	
	CallOrMessageCancelListener(CallOrMessageDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		this.dialog.dismiss();
	}

}
